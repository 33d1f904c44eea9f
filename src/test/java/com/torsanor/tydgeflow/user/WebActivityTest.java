/*
 * Robolectric tests for the in-app web pages. The first test logs a user in and starts WebActivity
 * through startWithOptions from a SettingActivity, then builds the activity from the captured
 * Intent. Through the WebView's shadow it checks the loaded url, the title, the access_token
 * cookie, that a followed link loads in the same view, and that the right button loads the second
 * url. The second test builds FeedbackHistoryActivity from an Intent carrying url and title extras
 * and checks both.
 */
package com.torsanor.tydgeflow.user;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.model.login.AuthInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages: the url with the login cookie when asked, links kept inside, the history button; feedback history. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsItsUrlWithTheCookieKeepsLinksAndOpensTheRightPage() {
        // The true flag passed below asks for the login cookie, so a stored login is needed; its
        // access_token is what the cookie check looks for.
        AuthInfo auth = UserKit.login("13900000161");
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        WebActivity.startWithOptions(host, "Feedback", "http://pages.example/feedback.html", true, "History", "http://pages.example/history.html");
        // startWithOptions only starts an activity; the Intent it built is taken from the host's
        // shadow and handed to buildActivity, so the activity reads exactly the extras the helper
        // put in.
        Intent i = shadowOf(host).getNextStartedActivity();
        WebActivity a = Robolectric.buildActivity(WebActivity.class, i).setup().get();

        WebView web = a.findViewById(R.id.web_view);
        ShadowWebView sw = shadowOf(web);
        // getLastLoadedUrl reports the most recent loadUrl call on this WebView, so it shows which
        // page the activity asked for.
        assertEquals("http://pages.example/feedback.html", sw.getLastLoadedUrl());
        assertEquals("Feedback", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(CookieManager.getInstance().getCookie("http://pages.example/feedback.html").contains("access_token=" + auth.access_token));

        // Calling the WebViewClient directly stands in for a tapped link; true means the activity
        // handled the link itself, and the next assertion shows it loaded it in the same WebView.
        assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "http://pages.example/faq.html"));
        assertEquals("http://pages.example/faq.html", sw.getLastLoadedUrl());

        Button right = a.findViewById(R.id.right_btn);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("History", right.getText().toString());
        // UserKit.click also runs the main looper, so the button's handler has finished before the
        // url is checked.
        UserKit.click(right);
        assertEquals("http://pages.example/history.html", sw.getLastLoadedUrl());
    }

    @Test
    public void feedbackHistoryShowsItsUrl() {
        // "url" and "title" are the extra keys the activity reads.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FeedbackHistoryActivity.class)
                .putExtra("url", "http://pages.example/history.html").putExtra("title", "History");
        FeedbackHistoryActivity a = Robolectric.buildActivity(FeedbackHistoryActivity.class, i).setup().get();
        assertEquals("http://pages.example/history.html", shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("History", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
    }
}
