/*
 * Registration page. It validates the phone, the verification code and a twice-entered password
 * locally, and only then hands them to the host through LoginCallback. The same click handler also
 * requests a verification code for the phone and handles the back button, asking for confirmation
 * when any field has text. After the view is created, part of the terms text becomes a colored,
 * tappable link that opens a web page.
 */
package com.torsanor.tydgeflow.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.user.WebActivity;

public class RegisterView extends BaseFragment {
    @BindView(R.id.phone_et)
    EditText mPhoneET;
    @BindView(R.id.verifity_code_et)
    EditText mCheckCodeET;
    @BindView(R.id.send_verifity_code_btn)
    Button mCheckCodeBTN;
    @BindView(R.id.setpwd_et)
    EditText mPwdET;
    @BindView(R.id.submit_pwd_et)
    EditText mSubmitPwdET;
    @BindView(R.id.register_btn)
    Button mRigisterBTN;
    @BindView(R.id.back_btn)
    ImageView mBackBTN;

    @BindView(R.id.register_tips_tv)
    TextView mProtoclTV;

    /**
     * One method serves three buttons, dispatched on the clicked view's id.
     */
    @OnClick({R.id.register_btn, R.id.back_btn, R.id.send_verifity_code_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_btn:
                // With no listener, a register press does nothing, not even validation.
                if (listener != null) {
                    String phone = mPhoneET.getText().toString();
                    String checkcode = mCheckCodeET.getText().toString();
                    String pwd = mPwdET.getText().toString();
                    String submitpwd = mSubmitPwdET.getText().toString();
                    // Checks run in order and stop at the first failure, showing one message. For
                    // example, a 10-character phone passes the empty check but fails the length
                    // check below.
                    if (TextUtils.isEmpty(phone)) {
                        showMessage(R.string.register_enter_mobile);
                        return;
                    }
                    // Only the length is checked; the characters themselves are not.
                    if (phone.length() != 11) {
                        showMessage(R.string.register_enter_mobile_format);
                        return;
                    }
                    if (TextUtils.isEmpty(checkcode)) {
                        showMessage(R.string.register_enter_checkcode);
                        return;
                    }
                    if (TextUtils.isEmpty(pwd)) {
                        showMessage(R.string.register_enter_pwd);
                        return;
                    }
                    if (TextUtils.isEmpty(submitpwd)) {
                        showMessage(R.string.register_enter_newpwd);
                        return;
                    }
                    // Matching is checked before length. So "abc" typed twice passes this check
                    // and then fails on length, while "abcdef" and "abcdeg" fail here first.
                    if (!pwd.equals(submitpwd)) {
                        showMessage(R.string.register_enter_pwd_submit);
                        return;
                    }
                    // Accepted lengths are 6 to 18 inclusive: 5 fails, 6 and 18 pass, and 19
                    // fails.
                    if (pwd.length() < 6 || pwd.length() > 18) {
                        showMessage(R.string.register_enter_pwd_format);
                        return;
                    }
                    listener.onRegister(phone, checkcode, pwd);
                }
                break;
            case R.id.back_btn:
                if (listener != null) {
                    String phone = mPhoneET.getText().toString();
                    String checkcode = mCheckCodeET.getText().toString();
                    String pwd = mPwdET.getText().toString();
                    String submitpwd = mSubmitPwdET.getText().toString();

                    // The page is left at once only when all four fields are empty; a single typed
                    // character in any field brings up the confirm dialog instead.
                    if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(checkcode) && TextUtils.isEmpty(pwd) && TextUtils.isEmpty(submitpwd)) {
                        listener.onNavigate(2);
                    } else {
                        showConfirmDialog("注册尚未完成，是否放弃？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Navigation to page 2 happens only from the dialog's button
                                // click.
                                listener.onNavigate(2);
                            }
                        });
                    }
                }
                break;
            case R.id.send_verifity_code_btn:
                // Unlike the register branch, these phone checks run even with no listener set;
                // only the request itself needs one.
                String phone = mPhoneET.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showMessage(R.string.register_enter_mobile);
                    return;
                }
                if (phone.length() != 11) {
                    showMessage(R.string.register_enter_mobile_format);
                    return;
                }
                if (listener != null) {
                    // The second argument is the page id, the same value this page uses for back
                    // navigation.
                    listener.onSendCode(phone, 2);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The span indices count characters of this exact string, so editing the text means
        // updating 12 and 20 as well.
        SpannableString styleStr = new SpannableString("点击注册视为已阅读并接受心灵图译服务条款");
        // Covers characters 12 through 19, since the end index is exclusive; a tap opens
        // WebActivity on the agreement page.
        styleStr.setSpan(
                new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        WebActivity.start(getActivity(),"","http://www.appsite.example/agreement.html");
                    }
                }, 12, 20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color span uses the same range, so the tappable part is also visually distinct.
        styleStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2F7FC8")), 12, 20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtoclTV.setText(styleStr);
        // Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpan.
        mProtoclTV.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
