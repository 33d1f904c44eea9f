package com.torsanor.tydgeflow.newpaint.view;

import android.app.Dialog;

/**
 * Subclasses take no Context, and Dialog receives null as its context.
 */
public abstract class BaseDialog extends Dialog {
    protected BaseDialog() {
        super(null);
    }
}
