/*
 * Drives the account screen end to end against the test server. The test logs in, fetches the
 * user's info through the account service and opens the screen with that info as an extra. It then
 * edits the head image, name, sex, age and area in turn and checks that leaving the screen writes
 * every change to the server store. The head image goes through two result-driven steps: a gallery
 * pick, then a crop whose output file the test writes itself because no crop app runs. A second
 * test checks that leaving without edits ends with a cancelled result.
 */
package com.torsanor.tydgeflow.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Map;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screen: head image from the gallery (crop, upload), name, sex, age, area, QR code; back saves. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    /**
     * External storage is marked mounted before the screen is built. The user info is fetched with
     * a blocking call so it is ready before setup, and it is passed under the UserInfo simple
     * class name, the same key the user tab uses when it starts this screen.
     */
    private static AccountManagerActivity open(String mobile) {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AuthInfo auth = UserKit.login(mobile);
        UserInfo info = ServiceFactory.accountService().getUserInfo(auth.access_token).toBlocking().first();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AccountManagerActivity.class).putExtra(UserInfo.class.getSimpleName(), info);
        return Robolectric.buildActivity(AccountManagerActivity.class, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editsEveryFieldAndBackSavesThem() throws Exception {
        Server s = TestServer.get();
        AccountManagerActivity a = open("13900000102");
        ShadowActivity sa = shadowOf(a);

        UserKit.click(a.findViewById(R.id.head_layout));
        // Action sheet item id 1 must be the gallery choice, so the next activity started for a
        // result has to be an ACTION_PICK.
        UserKit.click(a.actionSheet.findViewById(1));
        Intent pick = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a content Uri as the picked image is what makes the screen start the crop
        // activity next.
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = sa.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent names its output file in the "output" extra. The test creates the parent
        // directories and writes an 8 by 8 PNG there so the screen finds a real image.
        File out = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        // The crop result carries no data, so the screen must use the file it named. The last
        // assertion, that headImageId names a stored file, shows that this image was uploaded.
        sa.receiveResult(crop, Activity.RESULT_OK, null);

        UserKit.click(a.findViewById(R.id.name_layout));
        Intent edit = sa.getNextStartedActivityForResult().intent;
        // The name editor is built from the exact intent the screen started, so it receives the
        // current name "user0102". Its back press sets the result that receiveResult hands back to
        // the account screen.
        EditNameActivity e = Robolectric.buildActivity(EditNameActivity.class, edit).setup().get();
        assertEquals("user0102", ((EditText) e.findViewById(R.id.name_tv)).getText().toString());
        ((EditText) e.findViewById(R.id.name_tv)).setText("Painter");
        e.onBackPressed();
        sa.receiveResult(edit, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        assertEquals("Painter", text(a, R.id.name_tv));

        UserKit.click(a.findViewById(R.id.sex_layout));
        Dialog d = ShadowDialog.getLatestDialog();
        // Picking this option on wheel options1 is later stored as sex 1.
        UserKit.pick(d, "options1", "男");
        UserKit.confirm(d);
        assertEquals("男", text(a, R.id.sex_tv));

        UserKit.click(a.findViewById(R.id.age_layout));
        d = ShadowDialog.getLatestDialog();
        // The birth date is set thirty years and one extra day back, so the thirtieth birthday has
        // already passed. An age counted in whole years is then 30 even if the birthday itself
        // were treated as not yet reached.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -30);
        born.add(Calendar.DAY_OF_MONTH, -1);
        ((DatePicker) d.getWindow().getDecorView().findViewWithTag("date")).updateDate(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
        UserKit.confirm(d);
        assertEquals("30", text(a, R.id.age_tv));

        // The area dialog may appear some time after the click, so the test waits until the latest
        // dialog is no longer the date dialog before it picks a province and city.
        Dialog before = d;
        UserKit.click(a.findViewById(R.id.area_layout));
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        d = ShadowDialog.getLatestDialog();
        UserKit.pick(d, "options1", "广东省");
        UserKit.pick(d, "options2", "深圳市");
        UserKit.confirm(d);
        assertEquals("深圳市", text(a, R.id.area_tv));

        // The QR row starts a plain activity, not one for a result. Its image view must hold a
        // drawable right after setup.
        UserKit.click(a.findViewById(R.id.qcode_layout));
        Intent qr = sa.getNextStartedActivity();
        QrCodeActivity q = Robolectric.buildActivity(QrCodeActivity.class, qr).setup().get();
        assertNotNull(((android.widget.ImageView) q.findViewById(R.id.my_qrcode)).getDrawable());

        // Back is what saves the edits. The test waits for the screen to finish, expects
        // RESULT_OK, and then checks that province and city are both stored although only the city
        // is shown.
        a.onBackPressed();
        TestServer.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        Map<String, Object> u = s.store.userByMobile("13900000102");
        assertEquals("Painter", u.get("name"));
        assertEquals(1, u.get("sex"));
        assertEquals(30, u.get("age"));
        assertEquals("广东省", u.get("province"));
        assertEquals("深圳市", u.get("city"));
        assertTrue(s.store.files.containsKey((String) u.get("headImageId")));
    }

    @Test
    public void backWithoutChangesSendsNothingAndCancels() {
        // With nothing edited, the back button finishes the screen at once, without waiting on the
        // server, and the result is RESULT_CANCELED.
        AccountManagerActivity a = open("13900000103");
        UserKit.click(a.findViewById(R.id.back_btn));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
