/*
 * Checks BaseActivity.showConfirmDialog. The dialog shows its confirm and cancel words on the
 * right and left buttons. The right button runs the first listener and the left button runs the
 * second. A second dialog can be shown and answered after the first.
 */
package com.torsanor.tydgeflow.app;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.torsanor.tydgeflow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** BaseActivity's confirmation shows a worded button for each answer, and each answer runs. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void confirmationCanBeAnswered() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        activity.showConfirmDialog("删除?", v -> answers.add("yes"), v -> answers.add("no"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        Button left = dialog.findViewById(R.id.left_btn);
        Button right = dialog.findViewById(R.id.right_btn);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("确定", right.getText().toString());
        assertEquals("取消", left.getText().toString());
        right.performClick();
        // Idling the main looper lets work posted by the click run before the answers are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[yes]", answers.toString());

        activity.showConfirmDialog("再来?", v -> answers.add("yes"), v -> answers.add("no"));
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.left_btn)).performClick();
        // The left button of the new dialog ran the second listener, so both answers are recorded
        // in order.
        assertEquals("[yes, no]", answers.toString());
    }
}
