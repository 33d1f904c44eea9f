package com.torsanor.tydgeflow.paint;

class ShareDataAction implements g.m.b_2<ShareHelper.ShareData> {
    @Override
    public void call(ShareHelper.ShareData shareData) {
    }
}
