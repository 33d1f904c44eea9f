/*
 * Receives requests that WeChat passes in through the ShareSDK handler activity. A get request
 * relaunches this app, and a show request carrying app-extend data displays its extInfo as a
 * toast.
 */
package com.torsanor.tydgeflow.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity
{
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg)
    {
        if(msg != null){
        	// The package's own launch intent brings the app's launcher activity forward.
        	Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg)
    {
        if(msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)){
        	Toast.makeText(this, ((WXAppExtendObject)msg.mediaObject).extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
