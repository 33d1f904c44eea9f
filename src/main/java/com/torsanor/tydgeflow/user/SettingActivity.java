/*
 * A settings screen that opens the about page or one of two web pages, or logs the user out. One
 * onClick handles every bound view by its id. logout sends the request on a background thread and
 * deletes the stored login when the server answers with code 0. It then replaces the whole task
 * with the login screen. finish is overridden so every way of closing plays the same downward exit
 * animation.
 */
package com.torsanor.tydgeflow.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.login.LoginActivity;
import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.login.AuthInfo;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    Button backBtn;

    @BindView(R.id.contact_layout)
    View contactView;

    @BindView(R.id.about_layout)
    View aboutView;

    @BindView(R.id.protocol_layout)
    View protoclView;

    @BindView(R.id.logout_btn)
    Button logoutBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        ButterKnife.bind(this);
    }

    /**
     * Runs for the back button and after a successful logout alike, so the exit transition is set
     * in one place.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_anim_down);
    }

    @OnClick({R.id.about_layout, R.id.back_btn, R.id.contact_layout, R.id.logout_btn, R.id.protocol_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_layout:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                // Zero resources for both sides turn off the transition animation when the about
                // screen opens.
                overridePendingTransition(0, 0);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.contact_layout:
                WebActivity.start(this, "联系我们", "http://www.service.example/appContact");
                break;
            case R.id.logout_btn:
                logout();
                break;
            case R.id.protocol_layout:
                WebActivity.start(this, "服务协议", "http://www.service.example/agreement.html");
                break;
            default:
                break;
        }
    }

    private void logout() {
        // The progress dialog is dismissed in the final callback. That callback runs for success,
        // failure and errors alike, because errors are turned into null.
        showProgress("正在退出...");
        ServiceFactory.authService()
                .logout(MyApplication.getInstance().getAccessToken())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        // clear the stored login once the server accepted the logout
                        if (result != null && result.getCode() == 0) {
                            AuthInfo.delete(MyApplication.getInstance().getAuthInfo());
                        }
                    }
                })
                .onErrorReturn(new Func1<Throwable, Result>() {
                    @Override
                    public Result call(Throwable throwable) {
                        // Errors are only logged and mapped to null, so the subscriber below
                        // reports them as a failed logout.
                        Log.d("SettingActivity", "onResetPwd error : " + throwable.getMessage());
                        return null;
                    }
                })
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        dismissProgress();
                        if (result != null && result.getCode() == 0) {
                            showToast("退出成功");
                            Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                            // CLEAR_TASK together with NEW_TASK empties the back stack, so
                            // pressing back on the login screen cannot return to this task's
                            // earlier screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.activity_anim_show,
                                    R.anim.activity_anim_hide);
                        } else {
                            showToast("退出失败");
                        }
                    }
                });
    }
}
