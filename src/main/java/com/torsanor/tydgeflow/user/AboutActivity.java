/*
 * Shows the version name of the installed package and closes on the back button.
 */
package com.torsanor.tydgeflow.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.app.BaseActivity;

/**
 * The about page opened from the settings: shows the installed app's version; back closes it.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    Button mBackBtn;

    @BindView(R.id.version_tv)
    TextView mVersionTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        // This must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // The version is inserted into the user_version string resource as its format
            // argument.
            mVersionTV.setText(getString(R.string.user_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // This is reached only if the app's own package is not found; the version line is then
            // left empty.
            mVersionTV.setText("");
        }
    }

    @OnClick({R.id.back_btn})
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }
}
