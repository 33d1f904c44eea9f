/*
 * Shows the account's current phone number and, before it can be changed, has the user confirm a
 * code sent to that number. Tapping change reveals the code panel and requests a code unless a
 * countdown is running. A successful request starts a 60-tick countdown on a Timer whose ticks run
 * on the UI thread and relabel the send button. The countdown field is shared by the click
 * handler, back handling and the timer, and it gates both resending and what back does. Submitting
 * the entered code validates it against the stored number and, on success, hands the code to
 * ChangePhoneNumActivity and closes this screen.
 */
package com.torsanor.tydgeflow.user.binding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.login.AuthInfo;

import rx.functions.Action1;
import rx.functions.Func1;

import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;

public class BindPhoneNumActivity extends BaseActivity {

  @BindView(R.id.back_btn) View mBackBtn;

  @BindView(R.id.account_tv) TextView mCurPhoneTV;

  @BindView(R.id.change_btn) Button mChangeBTN;

  @BindView(R.id.verify_code_view) View mVerifyView;

  @BindView(R.id.send_verify_code_btn) Button mVerifyCodeBTN;

  @BindView(R.id.verity_code_et) EditText mVerifyCodeET;

  @BindView(R.id.verify_btn) Button mVerifyBTN;

  /**
   * Number taken from the stored auth info in onCreate; it stays null when there is none, and it
   * is the number every code request and validation here uses.
   */
  String phoneNum;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.change_phone_activity);
    ButterKnife.bind(this);
    AuthInfo authInfo = MyApplication.getInstance().getAuthInfo();
    if (authInfo != null && !TextUtils.isEmpty(authInfo.mobile)) {
      phoneNum = authInfo.mobile;
      mCurPhoneTV.setText(authInfo.mobile);
    }
  }

  @OnClick({ R.id.back_btn, R.id.change_btn, R.id.verify_btn, R.id.send_verify_code_btn })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_btn:
        onBackPressed();
        break;
      case R.id.change_btn:
        showVerifyView();
        break;
      case R.id.send_verify_code_btn:
        // A code is requested only while no countdown is running, so taps during the 60 seconds do
        // nothing.
        if (countdown <= 0) {
          sendVerifyCode();
        }
        break;
      case R.id.verify_btn:
        submitVerifyCode();
        break;
      default:
        break;
    }
  }

  private void submitVerifyCode() {
    final String verifyCode = mVerifyCodeET.getText().toString();
    ServiceFactory.authService()
        .validateCode(MyApplication.getInstance().getAccessToken(), phoneNum, "3", verifyCode)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        // 出错总是返回空
        .onErrorReturn(new Func1<Throwable, Result>() {
          @Override public Result call(Throwable throwable) {
            return null;
          }
        })
        .subscribe(new Action1<Result>() {
          @Override public void call(Result result) {
            // Only a result with code 0 counts as valid; a null result from the error handler or
            // any other code shows the wrong-code toast and keeps the screen open.
            if (result != null && result.getCode() == 0) {
              Intent intent = new Intent(BindPhoneNumActivity.this, ChangePhoneNumActivity.class);
              // The verified code travels under KEY_CHECK_CODE, which ChangePhoneNumActivity reads
              // in onCreate and passes on when changing the number.
              intent.putExtra("KEY_CHECK_CODE", verifyCode);
              startActivity(intent);
              finish();
            } else {
              showToast("验证码错误，请重新输入！");
            }
          }
        });
  }

  @Override public void onBackPressed() {
    // While a countdown runs, back only hides the code panel and keeps the activity open; with no
    // countdown it closes the screen.
    if (countdown > 0) {
      mVerifyView.setVisibility(View.GONE);
    } else {
      finish();
    }
  }

  private void showVerifyView() {
    mVerifyView.setVisibility(View.VISIBLE);
    if (countdown <= 0) {
      sendVerifyCode();
    }
  }

  private void sendVerifyCode() {
    ServiceFactory.authService()
        .sendValidCodeWithToken(MyApplication.getInstance().getAccessToken(), phoneNum, "3")
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        // 出错总是返回空
        .onErrorReturn(new Func1<Throwable, Result>() {
          @Override public Result call(Throwable throwable) {
            return null;
          }
        })
        .subscribe(new Action1<Result>() {
          @Override public void call(Result result) {
            // On success the countdown starts; a server refusal with a message shows that message,
            // and a null result from the error handler shows nothing.
            if (result != null && result.getCode() == 0) {
              startCountdown();
              showToast("验证码已发送");
            } else if (result != null && !TextUtils.isEmpty(result.msg)) {
              showToast(result.msg);
            }
          }
        });
  }

  /////////验证码倒计时/////////////////
  private void startCountdown() {
    // Reset to 60 even if a countdown is already running; with delay 0 the first tick runs at
    // once, so the button reads 59s right away and then counts down each second until the tick
    // that reaches 0 restores the label and cancels the timer.
    countdown = 60;
    mVerifyCodeBTN.setText("发送验证码");
    // A cancelled Timer cannot be scheduled again, which is why cancelTimer nulls it and a fresh
    // one is made here.
    if (timer == null) {
      timer = new Timer();
    }
    timerTask = new TimerTask() {
      @Override public void run() {
        BindPhoneNumActivity.this.runOnUiThread(new Runnable() {
          @Override public void run() {
            // Decremented on the UI thread, the same thread that reads countdown in onClick and
            // onBackPressed.
            countdown--;
            if (countdown == 0) {
              mVerifyCodeBTN.setText("发送验证码");
              cancelTimer();
            } else {
              mVerifyCodeBTN.setText(countdown + "s");
            }
          }
        });
      }
    };
    timer.schedule(timerTask, 0, 1000);
  }

  /**
   * The null checks let this run when nothing is scheduled; clearing both fields makes the next
   * startCountdown build a new timer and task.
   */
  private void cancelTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    if (timerTask != null) {
      timerTask.cancel();
      timerTask = null;
    }
  }

  Timer timer;
  TimerTask timerTask;
  /**
   * Seconds left before another code may be requested; 0 or less means no countdown is running.
   */
  private int countdown;
}
