/*
 * Receives WeChat payment results. onCreate creates the SDK handle, and each incoming intent, the
 * first or a later one, is handed to it with this activity as the handler. Requests are only
 * logged. A response is logged to logcat and the file log, passed to MyApplication, and then the
 * activity finishes.
 */
package com.torsanor.tydgeflow.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.util.FileLogger;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to an existing instance arrive here instead of onCreate, so they have
        // to be handled again.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("WXPayEntryActivity", "WXPayEntryActivity onReq");
        FileLogger.writeLog("WXPayEntryActivity onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntryActivity", "WXPayEntryActivity onResp " + resp.errCode + " , " + resp.errStr);
        FileLogger.writeLog("WXPayEntryActivity onResp " + resp.errCode + " , " + resp.errStr);
        MyApplication.getInstance().onWxPayResp(resp);
        // Only ERR_OK sets RESULT_OK. Any other code finishes with the activity's default result,
        // RESULT_CANCELED.
        if(resp.errCode == BaseResp.ErrCode.ERR_OK) {
        	setResult(RESULT_OK, null);
        	finish();
        } else {
        	finish();
        }
    }

    public interface RespCallback {
        void onResp(BaseResp resp);
    }
}
