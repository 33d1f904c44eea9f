/*
 * Shows a bottom dialog holding one EditText that setText fills with the cursor at the end.
 * Confirm passes the current text to the listener, if one is set, and dismisses the dialog; cancel
 * or a tap outside only dismisses it. The field keeps its text between shows unless setText is
 * called again.
 */
package com.torsanor.tydgeflow.feed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.torsanor.tydgeflow.R;

/**
 * A sheet at the bottom of the screen for editing one text: it opens on the given text, confirm
 * hands the edited text to the listener and closes, cancel just closes.
 */
public class EditActionSheet extends Dialog {

    public interface EditTextListener {
        void onTextConfirmed(String s);
    }

    private final EditText editText;
    private EditTextListener listener;

    public static EditActionSheet create(Context context) {
        return new EditActionSheet(context);
    }

    private EditActionSheet(Context context) {
        // The constructor is private, so create is the only way to get an instance.
        super(context, R.style.ActionSheet);
        setContentView(R.layout.edit_action_sheet);
        Window window = getWindow();
        if (window != null) {
            // Anchoring the window to the bottom and matching the parent's width makes the dialog
            // appear as a full-width sheet as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
        editText = (EditText) findViewById(R.id.edit_sheet_et);
        findViewById(R.id.edit_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.edit_sheet_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, confirm only closes the sheet and the text is lost.
                if (listener != null) {
                    listener.onTextConfirmed(editText.getText().toString());
                }
                dismiss();
            }
        });
    }

    public void setText(String text) {
        editText.setText(text);
        // Putting the selection at the text's length places the cursor after the existing text so
        // typing appends to it.
        editText.setSelection(editText.getText().length());
    }

    public void setListener(EditTextListener listener) {
        this.listener = listener;
    }
}
