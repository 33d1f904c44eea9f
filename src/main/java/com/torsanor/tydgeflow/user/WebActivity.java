/*
 * Shows a web page inside the app, with a title bar, a back button that walks the page history,
 * and an optional right button that loads a second url. Callers go through start or
 * startWithOptions. These pack the title, url, right-button text and url, and a cookie flag into
 * intent extras, which onCreate reads back under the same keys. When the flag is set, syncCookies
 * replaces the stored cookies with an access_token cookie for the page url before the page loads.
 */
package com.torsanor.tydgeflow.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.app.MyApplication;

public class WebActivity extends Activity {
    public String title;
    public String url;
    public String rightBtnText;
    public String rightUrl;
    private boolean needCookies;

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.title_tv)
    TextView mTitleTV;

    @BindView(R.id.back_btn)
    Button mBackBtn;

    @BindView(R.id.right_btn)
    Button mRightBtn;

    /**
     * Passes empty right-button strings and no cookies, so onCreate hides the right button.
     */
    public static void start(Context context, String title, String url) {
        startWithOptions(context, title, url, false, "", "");
    }

    @Override
    public void onBackPressed() {
        // Back moves through the WebView's own history first, and closes the screen only when
        // there is nothing left to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        ButterKnife.bind(this);

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        rightUrl = getIntent().getStringExtra("right_url");
        rightBtnText = getIntent().getStringExtra("right_btn");
        needCookies = getIntent().getBooleanExtra("need_cookies", false);
        Log.d("WebActivity", "mTitle:" + title + ",mUrl:" + url);

        mTitleTV.setText(title);

        // Cookies are written before loadUrl so the first request for the page already carries the
        // token.
        if (needCookies) {
            syncCookies(url);
        }
        mWebView.loadUrl(url);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new InAppWebViewClient());
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        // The right button appears only when both its text and its url are non-empty. Otherwise it
        // is removed from the layout.
        if (!TextUtils.isEmpty(rightUrl) && !TextUtils.isEmpty(rightBtnText)) {
            mRightBtn.setVisibility(View.VISIBLE);
            mRightBtn.setText(rightBtnText);
            mRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWebView.loadUrl(rightUrl);
                }
            });
        } else {
            mRightBtn.setVisibility(View.GONE);
        }
    }

    public static void startWithOptions(Context context, String title, String url, boolean needCookies, String rightBtnText, String rightUrl) {
        Log.d("WebActivity", "start web url:" + url);
        Intent intent = new Intent(context, WebActivity.class);
        // These extra keys must match the ones read in onCreate.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("right_btn", rightBtnText);
        intent.putExtra("right_url", rightUrl);
        intent.putExtra("need_cookies", needCookies);
        context.startActivity(intent);
    }

    public class InAppWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * 同步一下cookie
     */
    @SuppressWarnings("deprecation")
    public void syncCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        // createInstance must run before CookieSyncManager.getInstance below, which otherwise
        // throws.
        CookieSyncManager.createInstance(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            CookieManager.setAcceptFileSchemeCookies(true);
        }
        cookieManager.setAcceptCookie(true);
        // Existing session and persistent cookies are removed first, so earlier cookies are
        // dropped before the token cookie is set.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieManager.setCookie(url, "access_token=" + MyApplication.getInstance().getAccessToken());
        CookieSyncManager.getInstance().sync();
    }
}
