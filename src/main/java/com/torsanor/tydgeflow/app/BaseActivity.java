/*
 * Base activity that shows shared dialogs and toasts and turns off the exit animation on finish.
 * The dialog field holds one message or choice dialog at a time. showDialog, showConfirmDialog and
 * showCustomDialog each dismiss the current dialog before showing theirs, and showDialog reuses
 * the existing instance by changing its text. progressDialog tracks the latest loading dialog
 * opened by showProgress so that dismissProgress can close it.
 */
package com.torsanor.tydgeflow.app;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.view.CustomDialog;
import com.torsanor.tydgeflow.view.CustomDialogFactory;
import com.torsanor.tydgeflow.view.LoadingDialog;

public class BaseActivity extends Activity {

    private LoadingDialog progressDialog;
    private CustomDialog dialog;

    /**
     * Static, so a single value is shared by every activity in the process.
     */
    public static boolean enableAnimations = true;

    public void showMessage(int resId) {
        // Builds a new one-button dialog on each call and does not store it in dialog, so the
        // other dialog methods never dismiss it.
        CustomDialogFactory.create(this, null, getString(resId), getString(R.string.dialog_ok), null).show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish with zero animation resources, so no exit transition plays.
        overridePendingTransition(0, 0);
    }

    protected void showProgress(String msg) {
        // A new dialog is created on each call and replaces the reference, so dismissProgress only
        // reaches the newest one.
        progressDialog = LoadingDialog.create(this);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void showDialog(String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Only the first call creates a dialog; later calls reshow the same object with new text.
        // If the last dialog came from showCustomDialog, that two-button dialog is the one reused.
        if (dialog == null) {
            dialog = CustomDialogFactory.create(this, null, message, getString(R.string.dialog_ok), null);
        } else {
            dialog.withContent(message);
        }
        dialog.show();
    }

    protected void dismissProgress() {
        if (progressDialog != null) {
            // Skipped while the activity is finishing; the field keeps its reference either way.
            if (!isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }

    public void showConfirmDialog(String message, View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // Cancel goes on the left with negativeListener and OK on the right with positiveListener;
        // a null listener gets the default that only dismisses.
        showCustomDialog(message, getString(R.string.dialog_cancel), getString(R.string.dialog_ok), negativeListener, positiveListener);

    }

    public void showCustomDialog(String message, String leftBtnTitle, String rightBtnTitle, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (leftListener == null) {
            leftListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field when the button is clicked, so it dismisses the dialog
                    // assigned below rather than the one dismissed above.
                    dialog.dismiss();
                }
            };
        }
        if (rightListener == null) {
            rightListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            };
        }
        dialog = CustomDialogFactory.createWithOptionalButton(this, null, message, leftBtnTitle, leftListener, rightBtnTitle, rightListener);
        dialog.show();
    }

}
