/*
 * Drives saving a drawing: the save button in the album dialog checks the canvas bitmap, the typed
 * title and the chosen mood, then runs the upload chain from UploadOnSubscribe on an IO thread and
 * handles its one SaveRsp on the main thread. The helper owns the album dialog, an error dialog
 * built on first use and a new loading dialog per save. It reports success through OnSaveListener
 * with the artwork id, stored path, title and mood name.
 */
package com.torsanor.tydgeflow.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torsanor.graffiti.GraffitiView1;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.model.mood.MoodData;
import com.torsanor.tydgeflow.model.upload.SaveRsp;
import com.torsanor.tydgeflow.newpaint.view.SaveAlbumDialog;
import com.torsanor.tydgeflow.view.CustomDialog;
import com.torsanor.tydgeflow.view.CustomDialogFactory;
import com.torsanor.tydgeflow.view.LoadingDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SaveArtworkHelper implements View.OnClickListener {

    Context context;
    GraffitiView1 graffitiView;
    SaveAlbumDialog albumDialog;
    EditText titleEditText;
    Button saveButton;
    private CustomDialog errorDialog;
    private LoadingDialog progressDialog;

    OnSaveListener listener;

    /**
     * The dialog's layout must hold both ids, since the button is used at once and the title field
     * on every save.
     */
    public SaveArtworkHelper(Context context, GraffitiView1 graffitiView, OnSaveListener listener) {
        this.context = context;
        this.graffitiView = graffitiView;
        this.albumDialog = SaveAlbumDialog.create(context);
        this.listener = listener;
        this.titleEditText = (EditText)albumDialog.findViewById(R.id.save_title_et);
        this.saveButton = (Button)albumDialog.findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);
    }

    protected void showProgress(String msg) {
        progressDialog = LoadingDialog.create(context);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void showAlbumDialog() {
        albumDialog.show();
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        saveArtwork();
    }

    /**
     * Checks stop at the first missing bitmap, title or mood, so no progress dialog or network
     * work starts unless all three are present.
     */
    private void saveArtwork() {
        final Bitmap bitmap = graffitiView.getBitmap();
        if (bitmap == null) {
            showToast("");
            return;
        }
        final String title = titleEditText.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showErrorDialog("请输入作品名称");
            return;
        }
        final MoodData mood = albumDialog.getSelectedMood();
        if (mood == null) {
            showErrorDialog("");
            return;
        }
        final String moodId = mood.id;
        final String record = graffitiView.getRecord(title);
        Log.d("UploadHelper", "saveBitmap record:" + record);
        showProgress("");
        // Both network steps turn errors into null, so this action receives either a SaveRsp or
        // null, on the main thread where it may touch the dialogs.
        Observable.create(new UploadOnSubscribe(this, bitmap, title, moodId, record))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SaveRsp>() {
                    @Override
                    public void call(SaveRsp saveBitmapRsp) {
                        dismissProgress();
                        // Success needs both a path and an artwork id; a response with an id but
                        // an empty path falls through and shows its msg instead.
                        if (saveBitmapRsp != null && !TextUtils.isEmpty(saveBitmapRsp.path) && !TextUtils.isEmpty(saveBitmapRsp.artworkId)) {
                            showToast("");
                            // The album dialog is closed only together with the listener call.
                            if (listener != null) {
                                albumDialog.dismiss();
                                listener.onSaved(saveBitmapRsp.artworkId, saveBitmapRsp.path, title, mood.name);
                            }
                        } else if (saveBitmapRsp != null) {
                            showToast(saveBitmapRsp.msg);
                        } else {
                            showToast("");
                        }
                    }
                });
    }

    protected void dismissProgress() {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The first call builds the dialog once through CustomDialogFactory; later calls close a
     * showing instance and set the new text with withContent before showing it again.
     */
    public void showErrorDialog(String errors) {
        if(errorDialog != null) {
            errorDialog.dismiss();
        }
        if (errorDialog == null) {
            errorDialog = CustomDialogFactory.create(context, null, errors, "确定", null);
        } else {
            errorDialog.withContent(errors);
        }
        errorDialog.show();
    }

    public interface OnSaveListener {
        public void onSaved(String artworkId, String path, String artworkTitle, String moodTitle);
    }
}
