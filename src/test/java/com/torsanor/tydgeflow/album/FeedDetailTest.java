/*
 * Exercises the artwork detail screen reached by tapping the first row of the album tab. It covers
 * the visible fields, and the analysis and report buttons for an unreported versus a reported
 * artwork. It also covers deletion behind a confirmation dialog, the share popup's friend,
 * save-poster and platform actions, editing the description, and the consult button. openFirst
 * builds the main activity, waits until the list has the expected count and a laid-out row, taps
 * that row, and builds the detail from the intent the tap started. It stores the controller,
 * activity and adapter in fields so a test can later resume the same album tab.
 */
package com.torsanor.tydgeflow.album;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.torsanor.tydgeflow.MainActivity;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.analysis.AnalysisActivity;
import com.torsanor.tydgeflow.feed.FeedDetailActivity;
import com.torsanor.tydgeflow.feed.FeedListAdapter;
import com.torsanor.tydgeflow.friend.ShareActivity;
import com.torsanor.tydgeflow.report.ReportDetailActivity;
import com.torsanor.tydgeflow.util.CameraUtils;
import com.torsanor.tydgeflow.util.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.ArtworkApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The artwork detail (FeedDetailActivity), opened from an item of the album tab. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailTest {

    /**
     * Set by openFirst and kept so a test can pause and resume this main activity after the detail
     * finishes.
     */
    ActivityController<MainActivity> mainController;
    MainActivity main;
    FeedListAdapter adapter;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // Posters go to external storage: mounted, with the app's root (fixed when first read) there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runs after storage is marked mounted; mkdirs simply returns false when the folder is
        // left from an earlier test.
        new File(StoragePaths.appDir).mkdirs();
    }

    /** Opens the album tab and then the detail of its first artwork. */
    private FeedDetailActivity openFirst(int count) {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        RecyclerView list = main.findViewById(R.id.feed_list);
        adapter = (FeedListAdapter) list.getAdapter();
        // The wait also needs a laid-out child, because getChildAt(0) below is null until the
        // RecyclerView has bound a row.
        TestServer.waitFor(() -> adapter.getItemCount() == count && list.getChildCount() > 0);
        Album.click(list.getChildAt(0));
        Intent intent = Album.started(main, FeedDetailActivity.class);
        return Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the dialog button that shows the given word. */
    private static void clickButton(View root, String word) {
        // contentEquals compares against the CharSequence directly, so styled text matches too;
        // every matching TextView in the tree is clicked, not only the first.
        if (root instanceof TextView && word.contentEquals(((TextView) root).getText())) {
            Album.click(root);
        } else if (root instanceof ViewGroup) {
            // Recurses into each child, so buttons nested at any depth of the dialog's layout are
            // reached.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickButton(((ViewGroup) root).getChildAt(i), word);
            }
        }
    }

    @Test
    public void showsTheArtworkAndDeletesItAfterConfirmation() throws Exception {
        String token = Album.login("13900000301");
        String id = Album.save(token, "sunset", "happy");
        FeedDetailActivity detail = openFirst(1);
        assertEquals("sunset", text(detail, R.id.detail_name));
        // The mood is shown as a fixed label followed by a word for the saved mood, not as the raw
        // value "happy".
        assertEquals("心情：开心", text(detail, R.id.detail_mood));
        // The date is shown exactly as the server stores it.
        assertEquals(Album.artwork(id).get("createdtime"), text(detail, R.id.detail_date));
        // An artwork without a report shows the analysis button and hides the report button; the
        // third test checks the reverse.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_analysis_btn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.detail_report_btn).getVisibility());

        Album.click(detail.findViewById(R.id.detail_analysis_btn));
        // Used here only as a check that AnalysisActivity was started.
        Album.started(detail, AnalysisActivity.class);

        Album.click(detail.findViewById(R.id.delete_btn));
        // Pressing delete alone removes nothing; it only opens the confirmation.
        assertTrue(Album.artwork(id) != null);
        // The confirm button is found by its text anywhere under the dialog's decor view.
        clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The detail finishes only after the delete, so waiting on isFinishing orders the null
        // check after the removal.
        TestServer.waitFor(detail::isFinishing);
        assertNull(Album.artwork(id));

        // Pausing and resuming the main activity makes the album tab reload, and its count falling
        // to zero shows that the deletion reached the list.
        mainController.pause().resume();
        TestServer.waitFor(() -> adapter.getItemCount() == 0);
    }

    @Test
    public void sharesToFriendsAndToAPlatformAndSavesThePoster() throws Exception {
        String token = Album.login("13900000302");
        String id = Album.save(token, "lake", "calm");
        FeedDetailActivity detail = openFirst(1);

        Album.click(detail.findViewById(R.id.share_btn));
        // The popup found after the first tap is reused for the later taps, so they all act
        // through this content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Album.click(popup.getContentView().findViewById(R.id.share_friend_btn));
        // Sharing to friends first marks the stored artwork's shareStatus "1", then opens
        // ShareActivity; both happen after the server reply, so both are awaited.
        TestServer.waitFor(() -> "1".equals(Album.artwork(id).get("shareStatus")));
        TestServer.waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so earlier starts are skipped
            // until ShareActivity turns up.
            Intent next = shadowOf(detail).getNextStartedActivity();
            return next != null && next.getComponent() != null && ShareActivity.class.getName().equals(next.getComponent().getClassName());
        });

        Album.click(detail.findViewById(R.id.share_btn));
        Album.click(popup.getContentView().findViewById(R.id.share_save_btn));
        // The save toast is a fixed prefix followed by the poster's path.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("保存成功："));
        // The prefix is stripped and the rest is checked to be an existing file.
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring("保存成功：".length())).isFile());

        Album.click(detail.findViewById(R.id.share_btn));
        Album.click(popup.getContentView().findViewById(R.id.share_wechat_btn));
        TestServer.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        // a poster that can't be written (the album folder is a file) closes the progress dialog
        String albumDir = CameraUtils.albumDir;
        // createTempFile makes a plain file, so using its path as the album folder makes writing
        // the poster fail.
        CameraUtils.albumDir = File.createTempFile("album", "").getPath();
        try {
            Album.click(detail.findViewById(R.id.share_btn));
            Album.click(popup.getContentView().findViewById(R.id.share_save_btn));
            TestServer.waitFor(() -> "生成图片失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restoring the static field in finally keeps later tests writing posters to the real
            // album folder even if the wait times out.
            CameraUtils.albumDir = albumDir;
        }
        // After the failure, the progress dialog opened for the save must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reportedArtworkOpensItsReportAndDescriptionIsEdited() throws Exception {
        String token = Album.login("13900000303");
        String id = Album.save(token, "tree", "sad");
        // Attaching a report in the store makes the detail treat the artwork as reported.
        ArtworkApi.addReport(TestServer.get().store, id, 1, "calm lines");
        FeedDetailActivity detail = openFirst(1);
        // A reported artwork hides the analysis button and offers its report instead.
        assertEquals(View.GONE, detail.findViewById(R.id.detail_analysis_btn).getVisibility());
        Album.click(detail.findViewById(R.id.detail_report_btn));
        Album.started(detail, ReportDetailActivity.class);

        Album.click(detail.findViewById(R.id.detail_content));
        // Tapping the description opens an edit sheet as a dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edit_sheet_et)).setText("a quiet tree");
        Album.click(sheet.findViewById(R.id.edit_sheet_confirm));
        // Confirming writes the new text straight back into the description view.
        assertEquals("a quiet tree", text(detail, R.id.detail_content));

        Album.click(detail.findViewById(R.id.detail_consult_btn));
        // Consult starts the helpdesk chat, which is recognised by its action rather than by a
        // component.
        assertEquals(IntentBuilder.ACTION_CHAT, shadowOf(detail).getNextStartedActivity().getAction());
    }
}
