package com.torsanor.tydgeflow.newpaint.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Subclasses pass on the Context that the dialog is shown in.
 */
public abstract class BaseDialog extends Dialog {
    protected BaseDialog(Context context) {
        super(context);
    }
}
