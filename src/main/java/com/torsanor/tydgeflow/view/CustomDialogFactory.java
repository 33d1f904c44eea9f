/*
 * Builds CustomDialog instances from a title, body text and one or two labelled buttons by
 * chaining the dialog's with* setters in a fixed order, then returns the dialog without showing
 * it.
 */
package com.torsanor.tydgeflow.view;

import android.content.Context;
import android.view.View;

public class CustomDialogFactory {

    public static CustomDialog create(Context context, String title, String content, String left, View.OnClickListener leftListener) {
        // The single-button form passes null for both the right button's text and its listener.
        return createWithOptionalButton(context, title, content, left, leftListener, null, null);
    }

    public static CustomDialog createWithOptionalButton(Context context, String title, String content
            , String left ,View.OnClickListener leftListener
            , String right, View.OnClickListener rightListener ) {
        CustomDialog dialog = CustomDialog.create(context);
        dialog.withTitle(title);
        dialog.withContent(content);
        dialog.withLeftButton(left, leftListener);
        dialog.withRightButton(right, rightListener);

        return dialog;
    }

}
