/*
 * Shows two QR codes: one encodes the signed-in user's id and one encodes the url held in the
 * application's versionInfo. onCreate checks the login first and closes the screen without drawing
 * anything when no user id is present. The second code is drawn only when a url is known.
 */
package com.torsanor.tydgeflow.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.util.QrCodeUtils;
import com.torsanor.tydgeflow.util.ScreenUtils;
import com.torsanor.tydgeflow.model.general.VersionInfo;
import com.torsanor.tydgeflow.model.login.AuthInfo;

public class QrCodeActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    Button mBackBtn;

    @BindView(R.id.my_qrcode)
    ImageView mQrCodeView;

    @BindView(R.id.app_qrcode)
    ImageView mAppQrCodeView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity);
        ButterKnife.bind(this);
        AuthInfo authInfo = MyApplication.getInstance().getAuthInfo();
        if (authInfo == null || TextUtils.isEmpty(authInfo.id)) {
            finish();
            // The return keeps the rest of onCreate from running after finish, since authInfo.id
            // is used below.
            return;
        }
        int widthIcon = ScreenUtils.dpToPx(53.0F, getResources());
        int heightIcon = ScreenUtils.dpToPx(53.0F, getResources());

        // The user's code is sized at 53dp square, converted to pixels for this screen.
        Bitmap bitmap = QrCodeUtils.createQrCode(authInfo.id, widthIcon, heightIcon);
        mQrCodeView.setImageBitmap(bitmap);

        VersionInfo versionInfo = MyApplication.getInstance().versionInfo;
        String appUrl = "";
        if (versionInfo != null && !TextUtils.isEmpty(versionInfo.url)) {
            appUrl = versionInfo.url;
        }

        // Without a url, the app code view keeps whatever its layout sets.
        if (!TextUtils.isEmpty(appUrl)) {
            Bitmap bitmapApp = QrCodeUtils.createQrCode(appUrl, ScreenUtils.dpToPx(108.0F, getResources()), ScreenUtils.dpToPx(108.0F, getResources()));
            mAppQrCodeView.setImageBitmap(bitmapApp);
        }

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
