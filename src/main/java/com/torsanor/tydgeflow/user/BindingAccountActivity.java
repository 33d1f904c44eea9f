/*
 * Shows the signed-in account's name and a masked phone number, and lets the user log out or open
 * the phone-binding screen. Clicks on three views reach onClick, which dispatches by view id.
 * Account details come from the AuthInfo held by MyApplication and are redrawn on every onResume,
 * so changes made on the bind-phone screen appear on return. Logout sends the access token to the
 * auth service's logout on an IO thread and deletes the stored AuthInfo when the result code is 0.
 * It then restarts at LoginActivity in a fresh task.
 */
package com.torsanor.tydgeflow.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.torsanor.tydgeflow.user.binding.BindPhoneNumActivity;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BindingAccountActivity extends BaseActivity {

  @BindView(R.id.back_btn)
  View mBackBtn;

  @BindView(R.id.login_btn)
  Button mLoginBTN;

  @BindView(R.id.nick_tv)
  TextView mNickTV;

  @BindView(R.id.phone_binding_item)
  View mPhoneBindingItem;

  @BindView(R.id.phone_num_tv)
  TextView mPhoneNumTV;

  /**
   * Dispatches by id. login_btn starts unbindAccount, which is the logout flow, and any other id
   * does nothing.
   */
  @OnClick({R.id.back_btn, R.id.login_btn, R.id.phone_binding_item})
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.back_btn) {
      finish();
    } else if (id == R.id.login_btn) {
      unbindAccount();
    } else if (id == R.id.phone_binding_item) {
      openBindPhone();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.binding_account_activity);
    ButterKnife.bind(this);
    showAccountInfo();
  }

  @Override
  protected void onResume() {
    super.onResume();
    showAccountInfo();
  }

  public void openBindPhone() {
    Intent intent = new Intent(this, BindPhoneNumActivity.class);
    startActivity(intent);
  }

  private void showAccountInfo() {
    AuthInfo authInfo = MyApplication.getInstance().getAuthInfo();
    if (authInfo != null) {
      // An empty name or number leaves the view's current text as it is rather than clearing it.
      if (!TextUtils.isEmpty(authInfo.name)) {
        mNickTV.setText(authInfo.name);
      }
      if (!TextUtils.isEmpty(authInfo.mobile)) {
        // Only an 11-character value is masked: indexes 3 through 6 become asterisks, so
        // 12345678901 shows as 123****8901. A value of any other length is shown unmasked.
        if (authInfo.mobile.length() == 11) {
          // Mask the middle four digits of an 11-digit phone number
          String star_num = "";
          for (int i = 0; i < authInfo.mobile.length(); i++) {
            if (i >= 3 && i <= 6) {
              star_num = star_num + "*";
            } else {
              star_num = star_num + authInfo.mobile.charAt(i);
            }
          }
          mPhoneNumTV.setText(star_num);
        } else {
          mPhoneNumTV.setText(authInfo.mobile);
        }
      }
    }
  }

  private void unbindAccount() {
    // subscribeOn runs the request on the IO scheduler and observeOn delivers results to the main
    // thread. Because observeOn comes first, both doOnNext and the subscriber run on the main
    // thread.
    ServiceFactory.authService()
        .logout(MyApplication.getInstance().getAccessToken())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .doOnNext(new Action1<Result>() {
          @Override public void call(Result status) {
            // The stored AuthInfo is deleted only on code 0, and this happens before the
            // subscriber sees the result.
            if (status != null && status.getCode() == 0) {
              AuthInfo.delete(MyApplication.getInstance().getAuthInfo());
            }
          }
        })
        .onErrorReturn(new Func1<Throwable, Result>() {
          // Turns any error into a null result, so the stream never ends in onError. Without it,
          // an error would reach a subscribe call that has no error handler.
          @Override public Result call(Throwable throwable) {
            Log.d("BindingAccountActivity", "onResetPwd error : " + throwable.getMessage());
            return null;
          }
        }).subscribe(new Action1<Result>() {
      @Override
      public void call(Result result) {
        if (result != null && result.getCode() == 0) {
          Intent it = new Intent(BindingAccountActivity.this, LoginActivity.class);
          // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
          // pressing back on the login screen does not return here.
          it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
              | Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(it);
          finish();

        } else {
          // Shows the server's message when a result arrived. Otherwise it shows a fixed failure
          // text, which covers the null produced by an error.
          if (result != null) {
            showToast(result.msg);
          } else {
            showToast("退出失败");
          }
        }
      }
    });
  }
}
