/*
 * Checks that drawings on the paint tab are kept as drafts and come back from the drafts screen.
 * Drafts are saved asynchronously, so each test waits with TestServer.waitFor until DraftData
 * reports the expected count. The drafts screen is opened for a result from the tool bar, built by
 * hand from the intent the activity queued, and its answer is passed back to the paint tab through
 * Paint.result, just as the system would. Every test uses the same user, so the draft counts
 * assume that user's drafts are gone at the start of each test.
 */
package com.torsanor.tydgeflow.paint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torsanor.graffiti.GraffitiView1;
import com.torsanor.tydgeflow.MainActivity;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.model.paint.DraftData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drafts: kept when leaving or starting anew, listed newest first, opened back, deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DraftTest {

    @Before
    public void setUp() {
        TestServer.get();
        Paint.login("13900031001");
    }

    @Test
    public void leavingKeepsTheDrawingAsADraft() throws Exception {
        ActivityController<MainActivity> c = Paint.open();
        Paint.stroke(Paint.canvas(c.get()), 50, 200, 250, 200);
        // Pausing, stopping and destroying the activity is what triggers the save; the draft
        // appears later, hence the wait.
        c.pause().stop().destroy();
        TestServer.waitFor(() -> DraftData.getDrafts().size() == 1);
        DraftData d = DraftData.getDrafts().get(0);
        // The saved image must be over 1000 bytes and its record must hold the one stroke drawn.
        assertTrue(new File(d.path).length() > 1000);
        assertEquals(1, new JSONObject(d.drawRecord).getJSONArray("penPoints").length());
    }

    @Test
    public void newDraftsAreListedNewestFirstOpenedBackAndDeleted() throws Exception {
        Activity a = Paint.open().get();
        GraffitiView1 canvas = Paint.canvas(a);
        Paint.stroke(canvas, 50, 100, 250, 100);
        // Starting anew saves the current drawing as a draft and clears the canvas.
        startNew(a);
        assertEquals(0, Paint.inked(a));
        // More than a second passes between the two drafts, so their creatTime values can be
        // ordered strictly in the check below.
        Thread.sleep(1100);
        Paint.stroke(canvas, 50, 300, 250, 300);
        startNew(a);
        List<DraftData> kept = DraftData.getDrafts();
        assertEquals(2, kept.size());

        Activity drafts = drafts(a);
        RecyclerView list = drafts.findViewById(R.id.feed_list);
        // The list shows three items: the new-drawing entry at position 0 plus the two drafts,
        // newest first, so position 1 is kept.get(0) and position 2 is kept.get(1).
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(kept.get(0).creatTime > kept.get(1).creatTime);
        item(list, 1).performClick();
        assertEquals(kept.get(0).path, ((DraftActvitiy) drafts).adapter.getSelectedDraft().path);
        item(list, 2).performClick();
        assertEquals(kept.get(1).path, ((DraftActvitiy) drafts).adapter.getSelectedDraft().path);
        Paint.click(drafts, R.id.use_btn);
        Intent back = shadowOf(drafts).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(drafts).getResultCode());
        // Using the older draft, drawn at y 100, restores that stroke and not the later one at y
        // 300, and the record holds just that one stroke.
        Paint.result(a, Activity.RESULT_OK, back);
        assertFalse(Paint.white(Paint.pixel(a, 150, 100)));
        assertTrue(Paint.white(Paint.pixel(a, 150, 300)));
        assertEquals(1, new JSONObject(canvas.getRecord("")).getJSONArray("penPoints").length());

        drafts = drafts(a);
        list = drafts.findViewById(R.id.feed_list);
        // Position 1 is the newest draft, so after deleting it the only draft left is kept.get(1).
        item(list, 1).performClick();
        Paint.click(drafts, R.id.delete_btn);
        TestServer.waitFor(() -> DraftData.getDrafts().size() == 1);
        assertEquals(kept.get(1).path, DraftData.getDrafts().get(0).path);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The drafts screen from the tool bar, its "new" entry, confirmed; the answer handed back. */
    private static void startNew(Activity a) {
        Activity drafts = drafts(a);
        RecyclerView list = drafts.findViewById(R.id.feed_list);
        // Position 0 is the new-drawing entry; it asks for confirmation before answering.
        item(list, 0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        CanvasTest.clickText(confirm.getWindow().getDecorView(), drafts.getString(R.string.dialog_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(drafts).getResultCode());
        // The answer is OK with no extras, which the paint tab takes as a new blank drawing rather
        // than a draft to load.
        assertNull(shadowOf(drafts).getResultIntent().getExtras());
        Paint.result(a, Activity.RESULT_OK, shadowOf(drafts).getResultIntent());
        TestServer.waitFor(() -> Paint.inked(a) == 0);
    }

    private static Activity drafts(Activity a) {
        Paint.tool(a, 8);
        // peek leaves the started intent queued, so the later Paint.result can pop it and read the
        // request code the paint tab used.
        Intent open = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(DraftActvitiy.class.getName(), open.getComponent().getClassName());
        Activity drafts = Robolectric.buildActivity(DraftActvitiy.class, open).setup().get();
        // The list loads asynchronously; waiting for at least one item keeps item() from finding
        // no view holders.
        TestServer.waitFor(() -> ((RecyclerView) drafts.findViewById(R.id.feed_list)).getAdapter().getItemCount() > 0);
        return drafts;
    }

    /** The list's item at the position, laid out as the screen shows it. */
    private static android.view.View item(RecyclerView list, int position) {
        // The RecyclerView is never attached to a real window, so it is measured and laid out at
        // 720 by 2000 to create view holders; a position outside that area has no holder and
        // itemView throws.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
