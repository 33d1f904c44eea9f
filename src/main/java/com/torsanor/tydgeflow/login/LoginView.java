/*
 * Login page: it shows the account passed in its arguments along with that user's stored head
 * image, and it checks the typed account and password before handing them to the activity's
 * listener. Register and forgot-password clicks are forwarded to the listener as well. Third-party
 * sign-in runs through ShareSDK. The token, uid, name, icon and exported data of an authorized
 * platform are read from its local store and passed to onThridLogin, which decides whether the
 * account must be bound to a phone number.
 */
package com.torsanor.tydgeflow.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.app.AppRequestBuilder;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.model.user.UserInfo;
import com.torsanor.tydgeflow.image.CircleTransformation;
import com.torsanor.tydgeflow.util.FileLogger;

import java.util.HashMap;

public class LoginView extends BaseFragment {

    /**
     * Argument key for the account to prefill; LoginActivity sets it from the current account on
     * start and from the phone number after a password reset.
     */
    public static final String CUR_ACCOUNT = "cur_account";
    @BindView(R.id.account_et)
    EditText mAcccountET;
    @BindView(R.id.pwd_et)
    EditText mPwdET;
    @BindView(R.id.register_btn)
    TextView mResigterBTN;
    @BindView(R.id.forget_btn)
    TextView mForgetPwdBTN;
    @BindView(R.id.login_btn)
    Button mLoginBTN;
    @BindView(R.id.icon_iv)
    ImageView mHeadIV;
    @BindView(R.id.wx_login_btn)
    ImageView mWXLoginBtn;
    @BindView(R.id.weibo_login_btn)
    ImageView mWeiboLoginBtn;
    @BindView(R.id.qq_login_btn)
    ImageView mQQLoginBtn;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // LoginActivity.switchPage always sets arguments, so getArguments is not null for pages it
        // adds.
        String account = getArguments().getString(CUR_ACCOUNT);
        if (!TextUtils.isEmpty(account)) {
            mAcccountET.setText(account);
            loadHeadIcon(account);
        } else {
            loadHeadIcon(null);
        }
    }

    /**
     * The head view's tag is compared with the account to skip reloading the same image. A tag of
     * "default" skips reloading the default head, which an account with no stored user gets too.
     */
    private void loadHeadIcon(String account) {
        String curAccount = (String) mHeadIV.getTag();
        // A new image is loaded only for a non-empty account that differs from the tag and has a
        // stored UserInfo; its head URL is drawn as a circle, with the default head as placeholder
        // and on error.
        if (!TextUtils.isEmpty(account) && !account.equals(curAccount) && UserInfo.get(account) != null) {
            String path = UserInfo.get(account).getHeadUrl();
            AppRequestBuilder<Drawable> builder = ImageLoader.with(this).load(path);
            builder.placeholder(R.drawable.login_default_head);
            builder.error(R.drawable.login_default_head);
            builder.transform(new CircleTransformation(getActivity()));
            builder.into(mHeadIV);
        } else if (!"default".equals(curAccount)) {
            AppRequestBuilder<Drawable> builder = ImageLoader.with(this).load(R.drawable.login_default_head);
            builder.transform(new CircleTransformation(getActivity()));
            builder.into(mHeadIV);
        }
    }

    @OnClick({R.id.qq_login_btn, R.id.weibo_login_btn, R.id.wx_login_btn})
    public void onAuthorizeClick(View btn) {

        // The SDK is initialised on each click, before the platform is looked up.
        MobSDK.init(getActivity());

        String platform;
        switch (btn.getId()) {
            case R.id.qq_login_btn:
                platform = QQ.NAME;
                break;
            case R.id.weibo_login_btn:
                platform = SinaWeibo.NAME;
                break;
            case R.id.wx_login_btn:
                platform = Wechat.NAME;
                break;
            default:
                platform = null;
                break;
        }
        Platform share = ShareSDK.getPlatform(platform);
        share.setPlatformActionListener(shareListener);
        share.SSOSetting(false);
        // The outcome of this call comes back through shareListener.
        share.authorize();
    }

    @OnClick({R.id.register_btn, R.id.forget_btn, R.id.login_btn})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.login_btn: {
                // An empty account is checked before an empty password, so with both empty only
                // the mobile prompt shows; no request is made until both are filled.
                String account = mAcccountET.getText().toString();
                String pwd = mPwdET.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    showMessage(R.string.register_enter_mobile);
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showMessage(R.string.register_enter_pwd);
                    return;
                }
                // LoginActivity sets the listener; while none is set, the click does nothing.
                if (listener != null) {
                    listener.onLogin(account, pwd);
                }
            }
            break;
            case R.id.register_btn: {
                if (listener != null) {
                    listener.onRegisterBtnClick();
                }
            }
            break;
            case R.id.forget_btn: {
                if (listener != null) {
                    listener.onForgetPwdBtnClick();
                }
            }
            break;
            default:
                break;
        }
    }

    public void onPlatformAuthorized(Platform platform) {
        // Platform codes sent on to the server: Wechat 1, QQ 2, SinaWeibo 3; any other name leaves
        // -1.
        int thirdPlatform = -1;
        String platformName = platform.getName();
        if (platformName.equals(QQ.NAME)) {
            thirdPlatform = 2;
        } else if (platformName.equals(Wechat.NAME)) {
            thirdPlatform = 1;
        } else if (platformName.equals(SinaWeibo.NAME)) {
            thirdPlatform = 3;
        }
        // All values come from the platform's local store, filled by the authorization that just
        // completed; the exported data goes last and reaches LoginActivity as platformStr.
        String token = platform.getDb().getToken();
        String uid = platform.getDb().getUserId();
        String name = platform.getDb().getUserName();
        String head = platform.getDb().getUserIcon();
        String exportData = platform.getDb().exportData();
        if (listener != null) {
            listener.onThridLogin(thirdPlatform, uid, token, name, head, exportData);
        }
    }

    /**
     * Each callback moves to the UI thread through runOnUiThread before it touches views or shows
     * a toast; one that comes after the page has left its activity is dropped.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(final Platform platform, int action, HashMap<String, Object> hashMap) {
            Log.d("LoginView", "shardSDK onComplete");
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Running on the UI thread means the listener's progress dialog and page
                    // switch start there.
                    onPlatformAuthorized(platform);
                }
            });
        }

        @Override
        public void onError(Platform platform, int action, final Throwable throwable) {
            // The platform name, action and message are also written to the file log.
            String log = platform.getName() + "errCode:" + action + "\n" + throwable.getMessage();
            FileLogger.writeLog(log);
            Log.d("LoginView", "shardSDK onError " + action);
            throwable.printStackTrace();
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("授权出错");
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Log.d("LoginView", "shardSDK onCancel");
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("授权取消");
                }
            });
        }
    };
}
