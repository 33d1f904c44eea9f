/*
 * An RxJava Action1 over ShareHelper.ShareData whose call takes no action on its argument.
 */
package com.torsanor.tydgeflow.paint;

class ShareDataAction implements rx.functions.Action1<ShareHelper.ShareData> {
    @Override
    public void call(ShareHelper.ShareData shareData) {
    }
}
