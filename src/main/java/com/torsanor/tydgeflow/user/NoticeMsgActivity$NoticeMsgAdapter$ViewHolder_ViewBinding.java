/*
 * Fills a notice row holder's title, content and time text views from the row view and clears them
 * on unbind. ButterKnife.bind in the holder's constructor uses it when a row view first gets a
 * holder.
 */
package com.torsanor.tydgeflow.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class NoticeMsgActivity$NoticeMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeMsgActivity.NoticeMsgAdapter.ViewHolder target;

  @UiThread
  public NoticeMsgActivity$NoticeMsgAdapter$ViewHolder_ViewBinding(NoticeMsgActivity.NoticeMsgAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'mTitleTV'", TextView.class);
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'mContentTV'", TextView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.msg_time, "field 'mTimeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeMsgActivity.NoticeMsgAdapter.ViewHolder target = this.target;
    // Throws on a second call, so each holder's binding is released at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mContentTV = null;
    target.mTimeTV = null;
  }
}
