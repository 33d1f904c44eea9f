/*
 * Shows a web page in a WebView under a title, taking both from the "title" and "url" intent
 * extras. Back, from the on-screen button or the system key, walks back through the WebView's
 * history. The screen closes only when there is no history left. UrlWebViewClient makes every link
 * load inside the same WebView.
 */
package com.torsanor.tydgeflow.user;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;

public class FeedbackHistoryActivity extends Activity {

    public String title;
    public String url;
    @BindView(R.id.title_tv)
    TextView mTitleTV;
    @BindView(R.id.back_btn)
    Button mBackBtn;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack())
            mWebView.goBack();
        else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        Log.d("WebActivity", "mTitle:" + title + ",mUrl:" + url);
        mTitleTV.setText(title);
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new UrlWebViewClient());
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack())
                    mWebView.goBack();
                else
                    finish();
            }
        });
    }

    public class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the URL itself and returns true to tell WebView the navigation is handled.
            // Each page stays in this view and in its back history, which the back handling above
            // relies on.
            view.loadUrl(url);
            return true;
        }
    }
}
