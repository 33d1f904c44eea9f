/*
 * Hosts the login flow as a stack of fragment pages in one frame layout, and every page shares one
 * LoginCallback that turns page events into auth requests and page switches. switchPage maps page
 * ids 0 to 5 to a fragment and a layout. Every page except 0 goes on the back stack, so back
 * presses walk back through the pages until the stack is empty and the activity's own back
 * handling runs. Each request runs on the io scheduler, delivers on the main thread, and maps
 * errors to a null result that the subscriber reports with a toast. A successful login,
 * registration or binding stores the AuthInfo in MyApplication and starts MainActivity on the
 * album tab.
 */
package com.torsanor.tydgeflow.login;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torsanor.tydgeflow.MainActivity;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.util.WeakCallbackHandler;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity   {

    /**
     * Time in milliseconds of the last successful code send, keyed by the send type string
     * followed by the phone number; onSendCode reads it to enforce a 60 second wait, and the map
     * lives only in this activity instance.
     */
    private HashMap<String, Long> lastSendTimes;

    /**
     * Routed through goBack so the back key removes the top page before it can close the activity.
     */
    @Override
    public void onBackPressed() {
        Log.d("login" , "callback onBackPressed");
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // The first page is not added here. It is added when handlerCallback handles message 0,
        // unless the fragment manager restored the pages after a recreation.
        handler = new WeakCallbackHandler(handlerCallback);
        // A non-null bundle means the activity is being recreated and the fragment manager puts
        // the old pages back, so posting message 0 again would stack a second login page on top of
        // them.
        if (savedInstanceState == null) {
            handler.sendEmptyMessage(0);
        }
        lastSendTimes = new HashMap<>();
    }

    /** Pages restored after a recreation get the callback here, as new ones do in switchPage. */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setListener(loginCallback);
        }
    }

    private BaseFragment fragment;
    /**
     * Posts the message that shows the first page; it is created in onCreate around
     * handlerCallback.
     */
    private WeakCallbackHandler handler;

    /**
     * With an empty back stack the default back handling closes the activity; otherwise only the
     * top page is removed, which uncovers the page under it.
     */
    public void goBack() {
        Log.d("login" , "doOnBack " + getFragmentManager().getBackStackEntryCount());
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    private void switchPage(int pageId , Bundle args) {
        // The login layout is the default, used by page 0 and by any id not listed, which also
        // gets a LoginView.
        int layoutId = R.layout.login_page;
        BaseFragment fragment;
        switch (pageId) {
            case 1:
                layoutId = R.layout.splash_page;
                fragment = new SplashFragment();
                break;
            case 2:
                layoutId = R.layout.register_page;
                fragment = new RegisterView();
                break;
            case 3:
                layoutId = R.layout.forget_pwd_page;
                fragment = new ForgetPwdView();
                break;
            case 4:
                layoutId = R.layout.reset_pwd_page;
                fragment = new ResetPwdView();
                break;
            case 5:
                layoutId = R.layout.bind_phonenum_page;
                fragment = new BindPhoneNumView();
                break;
            case 0:
            default:
                fragment = new LoginView();
                break;
        }

        // Callers may pass null; the two ids written next overwrite any values a caller put under
        // "fragment_id" and "layout_id".
        if (args == null) {
            args = new Bundle();
        }

        args.putInt("fragment_id" , pageId);
        args.putInt("layout_id" , layoutId);
        fragment.setArguments(args);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // add keeps earlier pages in the container beneath the new one, so popping the back stack
        // shows them again.
        transaction.add(R.id.frame_layout , fragment);
        // Page 0 stays off the back stack, so it remains when all other pages are popped; e.g.
        // login, then register (2), then back leaves only the login page, and a second back
        // reaches the empty-stack case in goBack.
        if (pageId != 0) {
            transaction.addToBackStack(null);
        }

        // Pages are switched from network callbacks that may arrive after the state has been
        // saved; a plain commit would throw there, while this one goes ahead and may be lost if
        // the activity is recreated.
        transaction.commitAllowingStateLoss();
        this.fragment = fragment;
        // The transaction is only scheduled, so the page has its listener by the time it is
        // attached and its views are created.
        fragment.setListener(loginCallback);
    }

    /**
     * One callback shared by every page; each method runs on the main thread and either switches
     * pages or starts one auth request.
     */
    private BaseFragment.LoginCallback loginCallback = new BaseFragment.LoginCallback() {
        @Override
        public void onRegisterBtnClick() {
            Log.d("login" , "callback onRegisterBtnClick");
            switchPage(2 , null);
        }

        @Override
        public void onLogin(final String account , final String pwd) {
            Log.d("login" , "callback onLogin account " + account);
            showProgress("登录中...");

            // The call runs on the io scheduler, and doOnNext stores any non-null response, with
            // the typed account as its mobile, before results move to the main thread.
            ServiceFactory.authService().login(account , pwd).subscribeOn(Schedulers.io()).doOnNext(new Action1<AuthInfo>() {
                @Override
                public void call(AuthInfo authInfo) {
                    if (authInfo != null) {
                        authInfo.setMobile(account);
                        AuthInfo.add(authInfo);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(new Func1<Throwable, AuthInfo>() {
                @Override
                public AuthInfo call(Throwable throwable) {
                    Log.d("LoginActivity" , "onLogin error : " + throwable.getMessage());
                    // A failed request becomes a null result here, which the subscriber below
                    // reports with the generic failure toast, so request errors do not reach the
                    // error action.
                    return null;
                }
            }).subscribe(new Action1<AuthInfo>() {
                @Override
                public void call(AuthInfo result) {
                    dismissProgress();
                    // There are three outcomes: a valid AuthInfo logs in and opens the album tab,
                    // a response with a message shows that message, and anything else, including
                    // null from a failed request, shows the generic failure.
                    if (result != null && result.isVaild()) {
                        MyApplication.getInstance().setAuthInfo(result);
                        MainActivity.start(LoginActivity.this , R.id.tab_album);
                    } else if(result != null && !TextUtils.isEmpty(result.msg)) {
                        showToast(result.msg);
                    } else {
                        showToast("登录失败 ，请重试");
                    }
                }
            } , new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    showToast("登录失败 ，请重试");
                }
            });
        }

        @Override
        public void onRegister(final String account , String checkCode , String pwd) {
            showProgress("注册中...");
            // Same chain as onLogin; register takes the password before the check code.
            ServiceFactory.authService().register(account , pwd , checkCode).subscribeOn(Schedulers.io()).doOnNext(new Action1<AuthInfo>() {
                @Override
                public void call(AuthInfo authInfo) {
                    if (authInfo != null) {
                        authInfo.setMobile(account);
                        AuthInfo.add(authInfo);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(new Func1<Throwable, AuthInfo>() {
                @Override
                public AuthInfo call(Throwable throwable) {
                    Log.d("LoginActivity" , "onRegister error : " + throwable.getMessage());
                    return null;
                }
            }).subscribe(new Observer<AuthInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Request errors were already mapped to null by onErrorReturn and end up in
                    // onNext; this only dismisses progress for any other error.
                    dismissProgress();
                    Log.d("LoginActivity" , "onRegister error, " + e.getMessage());
                }

                @Override
                public void onNext(AuthInfo result) {
                    dismissProgress();
                    Log.d("LoginActivity" , "onRegister result:" + result);
                    if (result != null && result.isVaild()) {
                        MyApplication.getInstance().setAuthInfo(result);
                        MainActivity.start(LoginActivity.this , R.id.tab_album);
                    } else if(result != null && !TextUtils.isEmpty(result.msg)) {
                        showToast(result.msg);
                    } else {
                        showToast("注册失败，请重试");
                    }
                }
            });
        }

        @Override
        public void onThridLogin(final int platform , final String uid , String token , String nickName ,
                                 String headImg , String platformStr) {
            Log.d("login" , "callback onThridLogin platform " + platform + " ,uid:" + uid +
                    " ,nickname:" + nickName + " ,head:" + headImg);
            showProgress("登录中...");
            // The platform is sent as a decimal string, and unlike login and register the response
            // is not stored through AuthInfo.add.
            ServiceFactory.authService().thirdPartyLogin(
                    String.valueOf(platform) , uid , token , nickName , headImg , platformStr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(new Func1<Throwable, AuthInfo>() {
                        @Override
                        public AuthInfo call(Throwable throwable) {
                            return null;
                        }
                    }).subscribe(new Action1<AuthInfo>() {
                @Override
                public void call(AuthInfo result) {
                    dismissProgress();
                    if (result != null) {
                        // A response with no mobile opens the bind page (5) with the platform and
                        // uid, which onVerifyCode later sends together with the phone number and
                        // code.
                        if (TextUtils.isEmpty(result.getMobile())) {
                            // 需要绑定
                            Bundle bundle = new Bundle();
                            bundle.putInt(BindPhoneNumView.PLATFORM_KEY , platform);
                            bundle.putString(BindPhoneNumView.UID_KEY , uid);
                            switchPage(5 , bundle);
                        } else {
                            MyApplication.getInstance().setAuthInfo(result);
                            MainActivity.start(LoginActivity.this , R.id.tab_album);
                        }
                    } else {
                        showToast("登录失败 ，请重试");
                    }
                }
            });
        }

        @Override
        public void onCheckPhone(final String phoneNum , final String checkCode) {
            // No progress dialog is shown; a Result code of 0 counts as success and opens the
            // reset page with the phone number and code, which that page's reset call sends on.
            ServiceFactory.authService().validateCodeUnauth(phoneNum , "2" , checkCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(new Func1<Throwable, Result>() {
                        @Override
                        public Result call(Throwable throwable) {
                            Log.d("LoginActivity" , "onForgetPwdNextBtnClick error : " + throwable.getMessage());
                            return null;
                        }
                    })
                    .subscribe(new Action1<Result>() {
                        @Override
                        public void call(Result result) {
                            if (result != null && result.getCode() == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString(ResetPwdView.phoneNumKey , phoneNum);
                                bundle.putString(ResetPwdView.checkCodeKey , checkCode);
                                switchPage(4 , bundle);
                            } else {
                                showToast("验证码错误，请重新输入！");
                            }
                        }
                    });
        }

        @Override
        public void onSendCode(final String phoneNum , final int pageId) {
            // The register page (2) uses type "1" and every other page "2"; the same string
            // prefixes the key, so one number keeps a separate timer for each kind of code.
            final String key = (pageId == 2 ? "1" : "2") + phoneNum;
            Long lastTime = lastSendTimes.get(key);
            if (lastTime == null) {
                // A number never sent to counts from time 0, so its gap is far above 60 and the
                // send goes ahead.
                lastTime = 0L;
            }
            // Whole seconds since the last send; e.g. a send 25000 ms ago gives a gap of 25, which
            // is below 60, so the toast asks the user to wait 35 seconds and no request is made.
            int gap = (int)((System.currentTimeMillis() - lastTime) / 1000);
            if (gap < 60) {
                showToast(String.format("验证码已发送，请%d秒后再试" , 60 - gap));
            } else {
                ServiceFactory.authService().sendValidCode(phoneNum , pageId == 2 ? "1" : "2")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn(new Func1<Throwable, Result>() {
                            @Override
                            public Result call(Throwable throwable) {
                                Log.d("LoginActivity" , "onSendCheckCode error : " + throwable.getMessage());
                                return null;
                            }
                        })
                        .subscribe(new Action1<Result>() {
                            @Override
                            public void call(Result result) {
                                if (result != null && result.getCode() == 0) {
                                    // Only a result with code 0 records the time, so a failed send
                                    // can be retried at once.
                                    lastSendTimes.put(key , System.currentTimeMillis());
                                    showToast("验证码已发送");
                                } else if(result != null && !TextUtils.isEmpty(result.msg)) {
                                    showToast(result.msg);
                                } else {
                                    showToast("验证码发送失败，请重试");
                                }
                                Log.d("LoginActivity" , "onSendCheckCode result:" + result);
                            }
                        });
            }
        }

        @Override
        public void onResetPassword(final String phoneNum , String checkCode , String password) {
            Log.d("LoginActivity" , "onResetPwd phoneNum:" + phoneNum + ",checkCode:" + checkCode);
            showProgress("正在重置密码...");
            ServiceFactory.authService().resetPassword(phoneNum , password , checkCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).onErrorReturn(new Func1<Throwable, Result>() {
                @Override
                public Result call(Throwable throwable) {
                    Log.d("LoginActivity" , "onResetPwd error : " + throwable.getMessage());
                    return null;
                }
            }).subscribe(new Action1<Result>() {
                @Override
                public void call(Result result) {
                    dismissProgress();
                    if (result != null && result.getCode() == 0) {
                        showToast("重置密码成功，请重新登录");
                        Bundle bundle = new Bundle();
                        bundle.putString(LoginView.CUR_ACCOUNT , phoneNum);
                        // A new login page prefilled with the phone number is added on top of the
                        // pages already shown.
                        switchPage(0 , bundle);
                    } else if(result != null && !TextUtils.isEmpty(result.msg)) {
                        showToast(result.msg);
                    } else {
                        showToast("重置密码失败，请稍后再试");
                    }
                    Log.d("LoginActivity" , "onResetPwd result:" + result);
                }
            } , new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    showToast("修改失败，请重试");
                }
            });
        }

        @Override
        public void onForgetPwdBtnClick() {
            switchPage(3 , null);
        }

        @Override
        public void onNavigate(int id) {
            // The id is ignored; every navigate event acts like a back press.
            goBack();
        }

        @Override
        public void onVerifyCode(String account , String checkCode , String thirdUid , int platform) {
            // No progress dialog is shown; a valid AuthInfo logs in as in onLogin, but it is not
            // stored through AuthInfo.add.
            ServiceFactory.authService().bindAccount(account , checkCode , thirdUid , platform)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(new Func1<Throwable, AuthInfo>() {
                        @Override
                        public AuthInfo call(Throwable throwable) {
                            Log.d("LoginActivity" , "bindPhoneNume error : " + throwable.getMessage());
                            return null;
                        }
                    })
                    .subscribe(new Action1<AuthInfo>() {
                        @Override
                        public void call(AuthInfo authInfo) {
                            if (authInfo != null && authInfo.isVaild()) {
                                MyApplication.getInstance().setAuthInfo(authInfo);
                                MainActivity.start(LoginActivity.this , R.id.tab_album);
                            } else if(authInfo != null && !TextUtils.isEmpty(authInfo.msg)) {
                                showToast(authInfo.msg);
                            } else {
                                showToast("绑定失败 ，请重试");
                            }
                        }
                    });
        }
    };

    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Message 0 reads the current account from MyApplication and opens the login page with
            // it prefilled; other messages do nothing.
            if (message.what == 0) {
                String account = MyApplication.getInstance().getCurrentAccount();
                Bundle args = new Bundle();
                args.putString(LoginView.CUR_ACCOUNT , account);
                switchPage(0 , args);
            }
            return true;
        }
    };

    /**
     * Opens the login screen from another activity with no transition animation and then finishes
     * that activity; CLEAR_TOP also finishes any activities above an existing LoginActivity in the
     * task.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(0 , 0);
        activity.finish();
    }

}
