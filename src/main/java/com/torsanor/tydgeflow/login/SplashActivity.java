/*
 * Launch screen that first asks the config service for version info, then decides where to go. The
 * request runs on an IO thread, and its answer, or null on error, arrives on the main thread. An
 * available update shows a non-cancelable dialog; every other outcome calls navigateNext.
 * navigateNext picks the login screen or the main screen from the saved account and its auth info,
 * waiting out the rest of a minimum display time measured from onCreate. The subscription and
 * handler fields exist so onDestroy can cancel pending work.
 */
package com.torsanor.tydgeflow.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.torsanor.tydgeflow.MainActivity;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.general.VersionInfo;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.view.UpdateDialog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SplashActivity extends Activity {

    private AuthInfo authInfo;
    /**
     * Set in onCreate; navigateNext subtracts it to find how long the splash has been showing.
     */
    private long startTime = 0;

    /**
     * Created only on the delayed path of navigateNext, and stays null otherwise.
     */
    private Handler handler;
    private Subscription updateSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_page);
        // Recorded before the request starts, so network time counts toward the minimum display
        // time.
        startTime = System.currentTimeMillis();
        checkUpdate();
    }

    /** A splash closed before the version answer or the delay neither shows the dialog nor navigates. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateSubscription != null) updateSubscription.unsubscribe();
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    private void navigateNext() {
        // An empty account, or missing or invalid AuthInfo, leads to login. Only a valid AuthInfo
        // is installed on the application before the main screen opens.
        String account = MyApplication.getInstance().getCurrentAccount();
        authInfo = AuthInfo.get(account);
        long endTime = System.currentTimeMillis();
        // For example, an answer after 400 ms gives a cost of 400, so navigation is posted with a
        // 1100 ms delay, while at 2000 ms it happens at once. A cost of exactly 1500 takes the
        // delayed path with a 0 ms delay.
        long cost = endTime - startTime;

        // Keep the splash page visible for at least 1.5 seconds
        if (cost > 1500) {
            if (TextUtils.isEmpty(account)) {
                LoginActivity.launch(SplashActivity.this);
            } else if (authInfo == null || !authInfo.isVaild()) {
                LoginActivity.launch(SplashActivity.this);
            } else {
                MyApplication.getInstance().setAuthInfo(authInfo);
                MainActivity.start(SplashActivity.this, R.id.tab_album);
            }
        } else {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Same decision as the immediate path, made when the delay ends, using the
                    // account and authInfo read before the wait.
                    if (TextUtils.isEmpty(account)) {
                        LoginActivity.launch(SplashActivity.this);
                    } else if (authInfo == null || !authInfo.isVaild()) {
                        LoginActivity.launch(SplashActivity.this);
                    } else {
                        MyApplication.getInstance().setAuthInfo(authInfo);
                        MainActivity.start(SplashActivity.this, R.id.tab_album);
                    }
                }
            }, 1500 - cost);
        }
    }


    public void checkUpdate() {
        // The subscription is kept so onDestroy can unsubscribe if the screen closes before the
        // answer arrives.
        updateSubscription = ServiceFactory.configService().getVersionInfo("2.0.0", "1")
                .onErrorReturn(new Func1<Throwable, VersionInfo>() {
                    @Override
                    public VersionInfo call(Throwable throwable) {
                        Log.d("SplashActivity", "checkUpdate error : " + throwable.getMessage());
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VersionInfo>() {
                    @Override
                    public void call(VersionInfo versionInfo) {
                        Log.d("SplashActivity", "check update versionInfo " + versionInfo);
                        // Stored even when null, replacing any earlier value on the application.
                        MyApplication.getInstance().setVersionInfo(versionInfo);
                        // Only code 0 counts as a usable answer; any other code, or a null answer,
                        // skips the update prompt.
                        if (versionInfo != null && versionInfo.getCode() == 0) {
                            if (versionInfo.canUpdate) {
                                final UpdateDialog dialog = UpdateDialog.create(SplashActivity.this);
                                dialog.setContent(versionInfo.content);
                                // A mandatory update offers no later button, so the user can only
                                // go to the store.
                                if (!versionInfo.mustUpdate) {
                                    dialog.setRightButton(getString(R.string.login_update_later), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            navigateNext();
                                        }
                                    });
                                }
                                dialog.setLeftButton(getString(R.string.login_update_now), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        jumpAppStore(versionInfo.url);
                                    }
                                });
                                dialog.setTitle("");
                                // Not cancelable, so the dialog can be left only through its
                                // buttons.
                                dialog.setCancelable(false);
                                dialog.show();

                            } else {
                                navigateNext();
                            }
                        } else {
                            navigateNext();
                        }

                    }
                });
    }

    private void jumpAppStore(String appstoreUrl) {
        Log.d("SplashActivity", "jumpAppstore url:" + appstoreUrl);
        // Opens the URL in whatever app handles ACTION_VIEW for it, then finishes, so returning
        // does not show the splash again.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(appstoreUrl));
        startActivity(intent);
        finish();
    }
}
