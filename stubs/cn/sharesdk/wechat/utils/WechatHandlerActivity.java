// Stand-in for ShareSDK's WeChat entry activity (sign-in and share service). WeChat itself is
// not on the device, so no request arrives from it: the activity finishes at once. Subclasses
// receive messages through the two hooks when one is handed to them.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** A request from WeChat to open this app with a message. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** A request from WeChat to show a message of this app. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
