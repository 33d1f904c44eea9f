/*
 * Connects a FeedbackHistoryActivity to its layout. The constructor looks up the web view, the
 * title and the back button in the given root view and writes them into the activity's fields, and
 * unbind later clears those fields. The constructor must run once the layout is in place, and
 * unbind may run only once.
 */
package com.torsanor.tydgeflow.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class FeedbackHistoryActivity_ViewBinding implements Unbinder {
  private FeedbackHistoryActivity target;

  @UiThread
  public FeedbackHistoryActivity_ViewBinding(FeedbackHistoryActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackHistoryActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTitleTV = null;
    target.mBackBtn = null;
  }
}
