/*
 * Lets the user enter a new phone number, request a code for it, and submit the change with that
 * code plus the code already verified on the previous screen. Input is checked locally, non-empty
 * and exactly 11 characters, before any request. Code requests are throttled to one per minute
 * through lastSendTime, which failures reset. A successful change updates the stored mobile, then
 * logs out and, once logout succeeds, restarts at LoginActivity in a cleared task.
 */
package com.torsanor.tydgeflow.user.binding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChangePhoneNumActivity extends BaseActivity {

  @BindView(R.id.phone_et) EditText mPhoneET;

  @BindView(R.id.verifity_code_et) EditText mCheckCodeET;

  @BindView(R.id.send_verifity_code_btn) TextView mCheckCodeBTN;

  @BindView(R.id.next_btn) Button mSubmitBTN;

  @BindView(R.id.back_btn) ImageView mBackBTN;
  /**
   * Code verified on the old number, read from the KEY_CHECK_CODE extra; null when the extra is
   * absent.
   */
  private String checkCode;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bind_phonenum_page);
    ButterKnife.bind(this);

    checkCode = getIntent().getStringExtra("KEY_CHECK_CODE");
  }

  @OnClick({ R.id.back_btn, R.id.send_verifity_code_btn, R.id.next_btn }) public void onClick(
      View view) {
    switch (view.getId()) {
      case R.id.back_btn:
        finish();
        break;

      case R.id.send_verifity_code_btn:
        String mobile = mPhoneET.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
          showMessage(R.string.register_enter_mobile);
          return;
        }
        // Only the length is checked here, so a 10- or 12-character entry is rejected while any
        // 11-character entry passes.
        if (mobile.length() != 11) {
          showMessage(R.string.register_enter_mobile_format);
          return;
        }

        sendCheckCode(mobile);
        break;

      case R.id.next_btn:
        String phone = mPhoneET.getText().toString();
        // This local shadows the field: the new-number code comes from the input box, while
        // this.checkCode keeps the old-number code.
        String checkCode = mCheckCodeET.getText().toString();

        if (TextUtils.isEmpty(phone)) {
          showMessage(R.string.register_enter_mobile);
          return;
        }
        if (phone.length() != 11) {
          showMessage(R.string.register_enter_mobile_format);
          return;
        }

        if (TextUtils.isEmpty(checkCode)) {
          showMessage(R.string.register_enter_checkcode);
          return;
        }

        // Argument order matters: changeMobile gets the new number, the code sent to it, then the
        // code verified on the old number.
        bindNewPhone(phone, checkCode, this.checkCode);
        break;

      default:
        break;
    }
  }

  /**
   * Time in milliseconds of the last accepted code request; 0 means the next tap is allowed.
   */
  long lastSendTime;

  private void sendCheckCode(final String mobile) {
    // a code may be requested at most once per minute
    long now = System.currentTimeMillis();
    // With a request at 10,000 ms, a tap at 40,000 ms gives 30,000 < 60,000 and is refused; once a
    // failure resets lastSendTime to 0, the difference from the current clock exceeds 60,000 and
    // the next tap goes through.
    if (now - lastSendTime < 60 * 1000) {
      showToast("验证码已发送, 请稍后再试");
      return;
    }
    // Set before the request is made, so a second tap waits for the answer; a failure clears it.
    lastSendTime = now;

    ServiceFactory.authService()
        .sendValidCodeWithToken(MyApplication.getInstance().getAccessToken(), mobile, "3")
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        // 出错总是返回空
        .onErrorReturn(new Func1<Throwable, Result>() {
          @Override public Result call(Throwable throwable) {
            Log.d("BindPhoneNumActivity", "sendCheckCode error : " + throwable.getMessage());
            return null;
          }
        })
        .subscribe(new Action1<Result>() {
          @Override public void call(Result result) {
            // A failed request (null result or another code) may be retried at once.
            if (result != null && result.getCode() == 0) {
              showToast("验证码已发送");
            } else if (result != null && !TextUtils.isEmpty(result.msg)) {
              lastSendTime = 0;
              showToast(result.msg);
            } else {
              lastSendTime = 0;
              showToast("验证码发送失败，请重试");
            }
            Log.d("BindPhoneNumActivity", "onSendCheckCode result:" + result);
          }
        });
  }

  private void bindNewPhone(final String phone, String authCode, String checkCode) {
    ServiceFactory.authService()
        .changeMobile(MyApplication.getInstance().getAccessToken(), phone, authCode, checkCode)
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        // 出错总是返回空
        .onErrorReturn(new Func1<Throwable, Result>() {
          @Override public Result call(Throwable throwable) {
            Log.d("BindPhoneNumActivity", "bindPhoneNum: " + throwable.getMessage());
            return null;
          }
        })
        .subscribe(new Action1<Result>() {
          @Override public void call(Result result) {
            // Only code 0 counts as success; updateMobile is called with the new number before
            // logout starts, and a null result shows nothing beyond the log line.
            if (result != null && result.getCode() ==0) {
              MyApplication.getInstance().updateMobile(phone);
              showToast("换绑成功,请重新登录");
              logoutAndLogin();
              finish();
            } else if (result != null && !TextUtils.isEmpty(result.msg)) {
              showToast(result.msg);
            }
            Log.d("BindPhoneNumActivity", "onSendCheckCode result:" + result);
          }
        });
  }

  private void logoutAndLogin() {
    ServiceFactory.authService()
        .logout(MyApplication.getInstance().getAccessToken())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .doOnNext(new Action1<Result>() {
          @Override public void call(Result result) {
            if (result != null && result.getCode() == 0) {
              AuthInfo.delete(MyApplication.getInstance().getAuthInfo());
            }
          }
        })
        // 出错总是返回空
        .onErrorReturn(new Func1<Throwable, Result>() {
          @Override public Result call(Throwable throwable) {
            Log.d("BindPhoneNumActivity", "onResetPwd error : " + throwable.getMessage());
            return null;
          }
        })
        .subscribe(new Action1<Result>() {
          @Override public void call(Result result) {
            if (result != null && result.getCode() == 0) {
              Intent intent = new Intent(ChangePhoneNumActivity.this, LoginActivity.class);
              // NEW_TASK with CLEAR_TASK starts LoginActivity as the root of a fresh task,
              // removing the activities of the old one.
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
              startActivity(intent);
              finish();
            } else if (result != null) {
              showToast(result.msg);
            } else {
              showToast("退出失败");
            }
          }
        });
  }
}
