/*
 * Stand-in for Android-PickerView (com.bigkoo:pickerview), which can't be had: the part both
 * pickers share. A framework Dialog holding a cancel and a confirm button (android.R.id.button2 and
 * android.R.id.button1) above the picker content; confirm hands the choice to the listener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnDismissListener;

public abstract class BasePickerView {

    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout content;
    protected final Button submitBtn;
    protected final Button cancelBtn;
    private OnDismissListener onDismissListener;

    protected BasePickerView(Context context, int submitColor, int cancelColor) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        cancelBtn = new Button(context);
        cancelBtn.setId(android.R.id.button2);
        cancelBtn.setText(android.R.string.cancel);
        submitBtn = new Button(context);
        submitBtn.setId(android.R.id.button1);
        submitBtn.setText(android.R.string.ok);
        if (submitColor != 0) {
            submitBtn.setTextColor(submitColor);
        }
        if (cancelColor != 0) {
            cancelBtn.setTextColor(cancelColor);
        }
        View space = new View(context);
        bar.addView(cancelBtn);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submitBtn);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The picker lives in a framework Dialog here, so tests reach its views through the
        // dialog's window; the library by default adds its view to the activity's decor view
        // instead of opening a dialog.
        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss(BasePickerView.this);
            }
        });
        cancelBtn.setOnClickListener(v -> dismiss());
        submitBtn.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
    }

    /** Hands the current choice to the listener. */
    protected abstract void returnData(View v);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public BasePickerView setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }
}
