/*
 * Edits a user name passed in the "username" extra and returns it to the caller as an activity
 * result. The back button and the system back key both go through saveAndFinish. saveAndFinish
 * returns RESULT_OK with the text in the same extra when the field is non-empty, and
 * RESULT_CANCELED otherwise. It then closes with the activity_anim_down exit animation.
 */
package com.torsanor.tydgeflow.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;

public class EditNameActivity extends Activity {


    @BindView(R.id.name_tv)
    EditText mEditText;
    @BindView(R.id.back_btn)
    Button mBackBtn;
    @BindView(R.id.clear_btn)
    Button mClearBtn;


    @Override
    public void onBackPressed() {
        saveAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_name_activity);
        ButterKnife.bind(this);
        String userName = this.getIntent().getStringExtra("username");
        mEditText.setText(userName);
        // Puts the cursor after the existing text. This reads userName's length, so the "username"
        // extra must be present.
        mEditText.setSelection(userName.length());
        mEditText.requestFocus();
        mBackBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
        mClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
            }
        });
    }


    private void saveAndFinish() {
        String username = mEditText.getText().toString();
        // An empty field ends in RESULT_CANCELED with no data, so an empty name is never returned.
        if (!TextUtils.isEmpty(username)) {
            Intent data = new Intent();
            data.putExtra("username", username);
            setResult(Activity.RESULT_OK, data);
        } else
            setResult(Activity.RESULT_CANCELED);
        finish();
        // Called after finish. The enter animation is 0, so only the exit animation plays.
        this.overridePendingTransition(0,R.anim.activity_anim_down);
    }
}
