/*
 * Process-wide application object that holds session state in static fields, mainly the logged-in
 * AuthInfo, the current account and the server Config. onCreate publishes the instance, opens the
 * local database, starts crash reporting and the customer-service chat SDK, and restores the last
 * account from shared preferences. setAuthInfo is the login path: it stores and persists the
 * account, fetches the server config in the background and registers the account with the chat
 * service, which then logs in. A single payment-response callback can be registered, and
 * onWxPayResp forwards results to it.
 */
package com.torsanor.tydgeflow.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.gen.DaoMaster;
import com.torsanor.tydgeflow.gen.DaoSession;
import com.torsanor.tydgeflow.model.general.Config;
import com.torsanor.tydgeflow.model.general.VersionInfo;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.util.CrashHandler;
import com.torsanor.tydgeflow.wxapi.WXPayEntryActivity;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyApplication extends Application {

    /**
     * Assigned first in onCreate; together with the other static fields it is shared by all
     * callers and outlives any activity.
     */
    public static MyApplication instance;
    public CrashHandler crashHandler;
    public static AuthInfo authInfo;
    public static String currentAccount;
    public VersionInfo versionInfo;
    public static Config config;
    private DaoSession daoSession;
    private NotesOpenHelper dbHelper;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    public WXPayEntryActivity.RespCallback wxPayListener;
    /**
     * Set to true only by a successful chat login callback; nothing shown here resets it.
     */
    public boolean kefuLoggedIn;

    private boolean isAuthValid(AuthInfo auth) {
        // An auth is valid only when it is non-null and has a non-empty mobile; setAuthInfo
        // ignores anything else.
        return auth != null && !TextUtils.isEmpty(auth.getMobile());
    }

    public static MyApplication getInstance() {
        return instance;
    }

    private void initKefuSdk() {
        Runnable initKefuTask = new Runnable() {
            @Override
            public void run() {
                ChatClient.Options options = new ChatClient.Options();
                options.setAppkey("");
                options.setTenantId("YOUR_TENANT_ID");
                boolean success = ChatClient.getInstance().init(MyApplication.this, options);
                // When init reports failure, the UI provider is never initialized and only a log
                // line is written.
                if (!success) {
                    Log.d("MyApplication", "initKefuSDK return");
                    return;
                }
                UIProvider.getInstance().init(MyApplication.this);
                Log.d("MyApplication", "initKefuSDK success");
            }
        };
        // run is called directly, so the SDK starts synchronously on the thread running onCreate
        // and not on a background thread.
        initKefuTask.run();
    }

    private void initDatabase() {
        dbHelper = new NotesOpenHelper(this, "notes-db", null);
        // Opening the database for writing makes the helper create the schema, or run
        // NotesOpenHelper.onUpgrade on a version change, before any DAO is built.
        database = dbHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        // One session is created per process and handed out by getDaoSession.
        daoSession = daoMaster.newSession();

    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public void addWxPayRespListener(WXPayEntryActivity.RespCallback callback) {
        wxPayListener = callback;
    }

    public String getCurrentAccount() {
        return currentAccount;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public String getAccessToken() {
        if (authInfo != null) {
            return authInfo.getAccess_token();
        }
        // With no auth this returns an empty string rather than null.
        return "";
    }

    public void loginKefu() {
        // Needs an account, which is restored in onCreate or set by setAuthInfo.
        if (TextUtils.isEmpty(currentAccount)) {
            Log.d("MyApplication", "loginKefuSDK account is empty!");
            return;
        }
        // currentAccount is passed as both the user name and the password arguments.
        ChatClient.getInstance().login(currentAccount, currentAccount, new Callback() {
            @Override
            public void onSuccess() {
                Log.d("MyApplication", "registerKefuSDK onSuccess");
                kefuLoggedIn = true;
            }

            @Override
            public void onError(int code, String error) {
                // Errors are only logged, and kefuLoggedIn keeps its previous value.
                Log.d("MyApplication", "registerKefuSDK onError code：" + code + ", msg:" + error);

            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("MyApplication", "registerKefuSDK onProgress code：" + progress + ", msg:" + status);
            }
        });
    }

    public void registerKefu() {
        if (TextUtils.isEmpty(currentAccount)) {
            Log.d("MyApplication", "registerKefuSDK account is empty!");
            return;
        }
        // A successful registration goes on to login, so a new account is logged in after two
        // asynchronous calls.
        ChatClient.getInstance().register(currentAccount, currentAccount, new Callback() {
            @Override
            public void onSuccess() {
                Log.d("MyApplication", "registerKefuSDK onSuccess");
                loginKefu();
            }

            @Override
            public void onError(int code, String error) {
                Log.d("MyApplication", "registerKefuSDK onError code：" + code + ", msg:" + error);

                // 203: the account is already registered, so log in instead
                if (code == 203) {
                    loginKefu();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("MyApplication", "registerKefuSDK onProgress code：" + progress + ", msg:" + status);
            }
        });
    }

    public void removeWxPayListener() {
        wxPayListener = null;
    }

    @Override
    public void onCreate() {
        instance = this;
        // The instance is set first so that startup code that follows can call getInstance; the
        // database opens before the SDKs start.
        initDatabase();
        CrashReport.initCrashReport(getApplicationContext());
        SharedPreferences sp = getSharedPreferences("tydgeflow", MODE_PRIVATE);
        // Restores the last account so that chat register and login can run before a new login
        // happens.
        currentAccount = sp.getString("cur_account", "");
        crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        initKefuSdk();
    }

    /**
     * 设置登录信息
     */
    public synchronized void setAuthInfo(AuthInfo auth) {
        // For example, an auth with an empty mobile returns here and keeps the previous authInfo
        // and account.
        if (!isAuthValid(auth)) {
            return;
        }
        authInfo = auth;
        currentAccount = authInfo.getMobile();
        // commit writes synchronously, so the saved account is on disk when this method returns.
        getSharedPreferences("tydgeflow", MODE_PRIVATE).edit().putString("cur_account", currentAccount).commit();
        // The mobile number is passed as the account tag, while the request itself reads the token
        // from the authInfo set above.
        requestConfig(auth.getMobile());
        registerKefu();
    }

    /**
     * 获取配置文件，磁盘或内存
     */
    public Config getConfig() {
        // While the field is null, every call goes to Config.getConfig again, because the result
        // is not stored in the field.
        return config == null ? Config.getConfig() : config;
    }

    public void updateMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        if (authInfo != null) {
            // Changes the shared authInfo in place and then reruns setAuthInfo, which persists the
            // account, requests config again and registers with chat again; an empty mobile or a
            // missing auth changes nothing.
            authInfo.mobile = mobile;
            setAuthInfo(authInfo);
        }
    }

    /**
     * 获取app服务器配置
     */
    public void requestConfig(final String account) {
        Log.d("MyApplication", "requestConfig account:" + account);
        // The token is read when the request is built, and subscribeOn moves the network call onto
        // the io scheduler.
        ServiceFactory.configService().getConfig(MyApplication.getInstance().getAccessToken()).subscribeOn(Schedulers.io())
                .doOnNext(new Action1<Config>() {
                    @Override
                    public void call(Config config) {
                        Log.d("MyApplication", "requestConfig " + config);
                        // Only a config with a non-empty shareTitle and shareDesc is kept; it is
                        // tagged with the account, saved through updateConfig and then set in
                        // memory.
                        if (config != null && !TextUtils.isEmpty(config.shareTitle) && !TextUtils.isEmpty(config.shareDesc)) {
                            config.account = account;
                            Config.updateConfig(config);
                            setConfig(config);
                        }
                    }
                })
                .onErrorReturn(new Func1<Throwable, Config>() {
                    @Override
                    public Config call(Throwable throwable) {
                        Log.d("MyApplication", "checkUpdate error : " + throwable.getMessage());
                        // A failure becomes a null item after doOnNext, so nothing is saved, and
                        // the subscriber, which has no error handler, receives no error.
                        return null;
                    }
                })
                .subscribe(new Action1<Config>() {
                    @Override
                    public void call(Config v) {

                    }
                });
    }

    /**
     * 设置全局config
     */
    public synchronized void setConfig(Config config) {
        // A null is ignored, so an existing config is never cleared through this method.
        if (config == null) {
            return;
        }
        MyApplication.config = config;
    }

    public void onWxPayResp(BaseResp resp) {
        // Only one listener is held, because addWxPayRespListener replaces any earlier one; with
        // no listener the response is dropped.
        if (wxPayListener != null) {
            wxPayListener.onResp(resp);
        }
    }


    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

}
