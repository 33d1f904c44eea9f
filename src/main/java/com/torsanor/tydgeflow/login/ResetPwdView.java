/*
 * Password-reset page. It takes the phone number and verification code from its arguments. When
 * the two password fields agree and have an accepted length, it asks the host to reset the
 * password; back asks the host for page 4.
 */
package com.torsanor.tydgeflow.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;

public class ResetPwdView extends BaseFragment {

  /**
   * Argument keys that the creator of this fragment uses to pass in the phone and code.
   */
  public static String phoneNumKey = "phoneNum";
  public static String checkCodeKey = "checkCode";

  /**
   * Filled in onViewCreated, so they stay null until the view exists; submit sends whatever is
   * here.
   */
  String phoneNum;
  String checkCode;

  @BindView(R.id.setpwd_et)
  EditText mPwdET;
  @BindView(R.id.submit_pwd_et)
  EditText mSubmitPwdET;
  @BindView(R.id.submit_btn)
  Button mSubmitBTN;
  @BindView(R.id.back_btn)
  ImageView mBackBTN;

  @OnClick({R.id.submit_btn, R.id.back_btn})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.submit_btn:
        // Same password checks in the same order as registration: empty, confirm empty, mismatch,
        // then a length of 6 to 18.
        String pwd = mPwdET.getText().toString();
        String submitpwd = mSubmitPwdET.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
          showMessage(R.string.register_enter_pwd);
          return;
        }
        if (TextUtils.isEmpty(submitpwd)) {
          showMessage(R.string.register_enter_newpwd);
          return;
        }
        if (!pwd.equals(submitpwd)) {
          showMessage(R.string.register_enter_pwd_submit);
          return;
        }
        if (pwd.length() < 6 || pwd.length() > 18) {
          showMessage(R.string.register_enter_pwd_format);
          return;
        }

        // Validation runs even without a listener; only the reset request needs one.
        if (listener != null) {
          listener.onResetPassword(phoneNum,checkCode,pwd);
        }
        break;
      case R.id.back_btn:
        if (listener != null) {
          listener.onNavigate(4);
        }
        break;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Arguments must be present here, since both values are read from them by the keys above.
    Bundle bundle = getArguments();
    phoneNum = bundle.getString(phoneNumKey);
    checkCode = bundle.getString(checkCodeKey);

    Log.d("login","ResetPwdView mPhoneNum:"+phoneNum);
  }
}
