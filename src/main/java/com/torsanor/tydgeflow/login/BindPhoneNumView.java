/*
 * Fragment screen that takes a phone number and a verification code and hands them to the listener
 * inherited from BaseFragment, together with the uid and platform read from its arguments. Clicks
 * on the three buttons reach onClick through the generated binding class, which dispatches on the
 * view id. Each action validates the fields first, and on the first failed check it shows a
 * message and stops.
 */
package com.torsanor.tydgeflow.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;

public class BindPhoneNumView extends BaseFragment{

    @BindView(R.id.phone_et)
    EditText mPhoneET;
    @BindView(R.id.verifity_code_et)
    EditText mCheckCodeET;
    @BindView(R.id.send_verifity_code_btn)
    TextView mCheckCodeBTN;

    @BindView(R.id.next_btn)
    Button mSubmitBTN;
    @BindView(R.id.back_btn)
    ImageView mBackBTN;

    /**
     * Filled from the fragment arguments in onViewCreated and passed unchanged to onVerifyCode.
     */
    String uid;
    int platform;

    /**
     * Keys under which a caller puts the uid and platform into the fragment's arguments before the
     * view is created.
     */
    public static String UID_KEY = "uid";
    public static String PLATFORM_KEY = "platform";

    @OnClick({R.id.back_btn,R.id.send_verifity_code_btn,R.id.next_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_btn:
                // With no listener attached the click does nothing; the same null check guards the
                // other two actions.
                if (listener != null) {
                    listener.onNavigate(5);
                }
                break;
            case R.id.send_verifity_code_btn:
                String phoneNumStr = mPhoneET.getText().toString();
                if (TextUtils.isEmpty(phoneNumStr)) {
                    showMessage(R.string.register_enter_mobile);
                    return;
                }
                // Only the length is checked: any 11-character text passes, while a 10-character
                // entry shows the format message.
                if (phoneNumStr.length()!=11){
                    showMessage(R.string.register_enter_mobile_format);
                    return;
                }

                if (listener != null) {
                    // Passes the fixed value 2 as the second argument; ForgetPwdView passes 3
                    // through the same listener method.
                    listener.onSendCode(phoneNumStr, 2);
                }
                break;
            case R.id.next_btn:
                // Both fields are read again at submit time, so what is validated and sent is
                // whatever they hold now.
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
                if (listener != null) {
                    listener.onVerifyCode(phoneNumStr,checkCodeStr,uid,platform);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getArguments must not be null, or the next line throws; a missing uid key leaves uid
        // null and a missing platform key gives 0.
        Bundle extras = getArguments();
        uid = extras.getString(UID_KEY);
        platform = extras.getInt(PLATFORM_KEY);
    }
}
