/*
 * First step of the save chain, run when SaveArtworkHelper subscribes: writes the bitmap to a
 * file, reads the bytes back and posts them as a PNG multipart upload with the access token and a
 * type field. The upload result goes to UploadCallback together with the file path and subscriber,
 * and UploadCallback goes on to the save request. Each failure along the way ends as null passed
 * to the subscriber.
 */
package com.torsanor.tydgeflow.paint;

import android.graphics.Bitmap;
import android.util.Log;

import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.upload.SaveRsp;
import com.torsanor.tydgeflow.model.upload.UploadRsp;
import com.torsanor.tydgeflow.util.ImageFileUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import java.io.File;

class UploadOnSubscribe implements Observable.OnSubscribe<SaveRsp> {

    final Bitmap bitmap;
    final String title;
    final String moodId;
    final String record;

    UploadOnSubscribe(SaveArtworkHelper owner, Bitmap bitmap, String title, String moodId, String record) {
        this.bitmap = bitmap;
        this.title = title;
        this.moodId = moodId;
        this.record = record;
    }

    @Override
    public void call(Subscriber<? super SaveRsp> subscriber) {
        final String path = ImageFileUtils.saveBitmapAndGetPath(bitmap);
        // A read failure is only printed, leaving bytes null so the else branch reports null
        // instead of throwing out of call.
        byte[] bytes = null;
        try {
            bytes = ImageFileUtils.readFileBytes(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bytes != null) {
            RequestBody token = RequestBody.create(MediaType.parse("multipart/form-data"),
                    MyApplication.getInstance().getAccessToken());
            RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"),
                    String.valueOf(2));
            RequestBody img = RequestBody.create(MediaType.parse("image/png"), bytes);
            // The part's file name is the saved file's name on disk.
            MultipartBody.Part image = MultipartBody.Part.createFormData("", new File(path).getName(), img);
            ServiceFactory.uploadService().uploadFile(token, type, image)
                    .onErrorReturn(new Func1<Throwable, UploadRsp>() {
                        @Override
                        public UploadRsp call(Throwable throwable) {
                            Log.d("UploadHelper", "saveBitmap:" + throwable.getMessage());
                            return null;
                        }
                    })
                    .subscribe(new UploadCallback(this, path, subscriber));
        } else {
            subscriber.onNext(null);
        }
    }
}
