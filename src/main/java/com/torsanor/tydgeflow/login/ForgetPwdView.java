/*
 * Fragment for the first step of password recovery. It validates a phone number before asking the
 * listener from BaseFragment to send a code, and validates the phone and code before passing both
 * to onCheckPhone. Clicks reach onClick through the generated binding class and are dispatched on
 * view id, and the first failed check shows a message and ends the click.
 */
package com.torsanor.tydgeflow.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;

public class ForgetPwdView extends BaseFragment{
    @BindView(R.id.phone_et)
    EditText mPhoneET;
    @BindView(R.id.verifity_code_et)
    EditText mCheckCodeET;
    @BindView(R.id.send_verifity_code_btn)
    TextView mCheckCodeBTN;

    @BindView(R.id.next_btn)
    Button mNextBTN;
    @BindView(R.id.back_btn)
    ImageView mBackBTN;

    @OnClick({R.id.back_btn,R.id.send_verifity_code_btn,R.id.next_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_btn:
                if (listener != null) {
                    // Passes the fixed value 3 to onNavigate; BindPhoneNumView passes 5 from its
                    // own back button.
                    listener.onNavigate(3);
                }
                break;
            case R.id.send_verifity_code_btn:
                String phoneNumStr = mPhoneET.getText().toString();
                if (TextUtils.isEmpty(phoneNumStr)) {
                    showMessage(R.string.register_enter_mobile);
                    return;
                }
                // Digits are not checked, so any 11-character text passes and a 12-character entry
                // shows the format message.
                if (phoneNumStr.length()!=11){
                    showMessage(R.string.register_enter_mobile_format);
                    return;
                }

                if (listener != null) {
                    // The second argument is fixed at 3 here, while BindPhoneNumView uses 2 with
                    // the same listener method.
                    listener.onSendCode(phoneNumStr, 3);
                }
                break;
            case R.id.next_btn:
                // Revalidated on submit because the field may have changed since the code was
                // requested. onCheckPhone receives only the phone and the code.
                phoneNumStr = mPhoneET.getText().toString();
                String checkCodeStr = mCheckCodeET.getText().toString();
                if (TextUtils.isEmpty(phoneNumStr)) {
                    showMessage(R.string.register_enter_mobile);
                    return;
                }
                if (phoneNumStr.length()!=11){
                    showMessage(R.string.register_enter_mobile_format);
                    return;
                }
                if (TextUtils.isEmpty(checkCodeStr)) {
                    showMessage(R.string.register_enter_checkcode);
                    return;
                }
                // When no listener is attached, a fully valid submit does nothing and shows no
                // message.
                if (listener != null) {
                    listener.onCheckPhone(phoneNumStr, checkCodeStr);
                }
                break;
        }
    }
}
