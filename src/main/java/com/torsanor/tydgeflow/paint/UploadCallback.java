/*
 * Second step of the save chain: receives the file upload result and, when it has code 0 and a
 * non-empty id, asks the design service to save the artwork with that id plus the title, mood id
 * and record held by UploadOnSubscribe. The save result goes to SaveResultCallback, which reaches
 * the same subscriber and path through this object's fields; a failed upload sends null straight
 * to the subscriber.
 */
package com.torsanor.tydgeflow.paint;

import android.text.TextUtils;
import android.util.Log;

import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.upload.SaveRsp;
import com.torsanor.tydgeflow.model.upload.UploadRsp;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

class UploadCallback implements Action1<UploadRsp> {

    final UploadOnSubscribe owner;
    final String path;
    final Subscriber subscriber;

    UploadCallback(UploadOnSubscribe owner, String path, Subscriber subscriber) {
        this.owner = owner;
        this.path = path;
        this.subscriber = subscriber;
    }

    @Override
    public void call(UploadRsp upload) {
        if (upload != null && upload.getCode() == 0 && !TextUtils.isEmpty(upload.id)) {
            ServiceFactory.designService()
                    .saveArtwork(MyApplication.getInstance().getAccessToken(), upload.id, owner.title, null, owner.moodId, owner.record)
                    .onErrorReturn(new Func1<Throwable, SaveRsp>() {
                        @Override
                        public SaveRsp call(Throwable throwable) {
                            Log.d("UploadHelper", "getPaintApi:" + throwable.getMessage());
                            return null;
                        }
                    })
                    .subscribe(new SaveResultCallback(this));
        } else {
            subscriber.onNext(null);
        }
    }
}
