/*
 * Saves a drawing through the save dialog and checks what the server stored, then covers the share
 * popup's three entries: friends, a platform, and saving the picture to a file. setUp logs in a
 * fresh user, opens the paint screen and draws one stroke, so every test starts with ink on the
 * canvas. The private save helper fills the dialog and polls the shared store until the artwork
 * with this user and name appears.
 */
package com.torsanor.tydgeflow.paint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import com.torsanor.graffiti.GraffitiView1;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.analysis.AnalysisActivity;
import com.torsanor.tydgeflow.friend.ShareActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saving the drawing to the album, then sharing it or asking for its analysis. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    private Activity a;
    private GraffitiView1 canvas;
    /**
     * The logged-in user's map; its id tells this test's artworks apart from others in the shared
     * store.
     */
    private Map<String, Object> user;

    @Before
    public void setUp() {
        TestServer.get();
        user = Paint.login("1390002" + (1000 + (int) (Math.random() * 8999)));
        a = Paint.open().get();
        canvas = Paint.canvas(a);
        // This single stroke is the one pen point that the saved record is later asserted to hold.
        Paint.stroke(canvas, 50, 200, 250, 200);
    }

    @Test
    public void saveToAlbumUploadsTheImageAndTheRecord() throws Exception {
        Paint.click(a, R.id.icon_nav_save);
        Map<String, Object> art = save("sunrise");
        assertEquals("calm", art.get("mood"));
        assertEquals("平静", art.get("moodName"));
        // "0" marks an artwork saved plainly; the share-to-friends path below waits for "1"
        // instead.
        assertEquals("0", art.get("shareStatus"));
        // More than 1000 bytes shows that real image data was uploaded, not an empty body.
        assertTrue(TestServer.get().store.files.get(art.get("imageId")).length > 1000);
        JSONObject record = new JSONObject((String) art.get("record"));
        assertEquals("sunrise", record.getString("name"));
        assertEquals(1, record.getJSONArray("penPoints").length());
        // The app switches to the album tab once the save is done, so the check has to wait for
        // it.
        TestServer.waitFor(() -> ((RadioButton) a.findViewById(R.id.tab_album)).isChecked());
    }

    @Test
    public void afterSavingShareToFriendsOrAskForAnalysis() throws Exception {
        Paint.click(a, R.id.icon_tools_share);
        ((ViewGroup) a.findViewById(R.id.popupShareList)).getChildAt(1).performClick();
        Paint.idle();
        Map<String, Object> art = save("to friends");
        // String.valueOf lets the check pass whether the status is stored as a number or as a
        // string.
        TestServer.waitFor(() -> "1".equals(String.valueOf(art.get("shareStatus"))));
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Tool 7 leads to the same save dialog; after saving, it opens AnalysisActivity with the
        // new artwork's id among its extras.
        Paint.tool(a, 7);
        Map<String, Object> second = save("to analyse");
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent analysis = shadowOf(a).getNextStartedActivity();
        assertEquals(AnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertTrue(analysis.getExtras().toString().contains((String) second.get("id")));
    }

    @Test
    public void shareToAPlatformOrSaveThePicture() {
        Paint.click(a, R.id.icon_tools_share);
        ((ViewGroup) a.findViewById(R.id.popupShareList)).getChildAt(2).performClick();
        Paint.idle();
        List<Platform.ShareParams> shared = ShareSDK.getPlatform(QQ.NAME).getShared();
        assertEquals(1, shared.size());
        assertTrue(new File(shared.get(0).getImagePath()).length() > 1000);

        Paint.click(a, R.id.icon_tools_share);
        ((ViewGroup) a.findViewById(R.id.popupShareList)).getChildAt(0).performClick();
        Paint.idle();
        String toast = ShadowToast.getTextOfLatestToast();
        // The path is the text after the full-width colon. If the colon were missing, indexOf
        // gives -1, the whole toast becomes the path, the file has length 0, and the assertion
        // fails with the toast as its message.
        assertTrue(toast, new File(toast.substring(toast.indexOf('：') + 1)).length() > 1000);
    }

    /** Fills the save dialog (name, the first mood) and saves; the artwork the server stored. */
    private Map<String, Object> save(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        GridView moods = d.findViewById(R.id.save_gridview);
        // The mood grid fills asynchronously, so the helper waits for its nine entries before
        // typing the name.
        TestServer.waitFor(() -> moods.getAdapter().getCount() == 9);
        ((EditText) d.findViewById(R.id.save_title_et)).setText(name);
        d.findViewById(R.id.save_btn).performClick();
        // The lambda cannot assign a local variable, so the match is passed out through this list.
        // The lambda returns right after adding, so the list holds exactly one artwork when the
        // wait ends.
        List<Map<String, Object>> found = new ArrayList<>();
        TestServer.waitFor(() -> {
            for (Map<String, Object> art : TestServer.get().store.artworks) {
                if (name.equals(art.get("name")) && user.get("id").equals(art.get("userId"))) {
                    found.add(art);
                    return true;
                }
            }
            return false;
        });
        // Lets the UI work that follows the save run before the caller asserts on navigation.
        Paint.idle();
        return found.get(0);
    }
}
