/*
 * Last step of the save chain: a save response with code 0 gets the local image path copied in and
 * goes to the subscriber, while anything else, including null from an error, goes on as null.
 */
package com.torsanor.tydgeflow.paint;

import com.torsanor.tydgeflow.model.upload.SaveRsp;

import rx.functions.Action1;

class SaveResultCallback implements Action1<SaveRsp> {

    final UploadCallback owner;

    SaveResultCallback(UploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void call(SaveRsp saveRsp) {
        if (saveRsp != null && saveRsp.getCode() == 0) {
            saveRsp.path = owner.path;
            owner.subscriber.onNext(saveRsp);
        } else {
            owner.subscriber.onNext(null);
        }
    }
}
