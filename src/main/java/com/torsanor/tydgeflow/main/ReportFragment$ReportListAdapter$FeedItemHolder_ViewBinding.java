/*
 * Connects a feed item holder to the views inside one list row. The constructor looks up six views
 * by id in the row and stores each one, typed, in the holder's fields, and unbind clears those
 * same fields. Construction comes before unbind, and unbind succeeds only once per instance.
 */
package com.torsanor.tydgeflow.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class ReportFragment$ReportListAdapter$FeedItemHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; setting it to null marks the binding as released.
   */
  private ReportFragment.ReportListAdapter.FeedItemHolder target;

  @UiThread
  public ReportFragment$ReportListAdapter$FeedItemHolder_ViewBinding(
      ReportFragment.ReportListAdapter.FeedItemHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type to exist in the row; the quoted text names
    // the field in the error reported when it is missing.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'imageView'", ImageView.class);
    target.titltTV = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'titltTV'", TextView.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'dateTV'", TextView.class);
    target.mLikeTV = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'mLikeTV'", TextView.class);
    target.mCommentTV = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'mCommentTV'", TextView.class);
    target.mReportTV = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'mReportTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFragment.ReportListAdapter.FeedItemHolder target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titltTV = null;
    target.dateTV = null;
    target.mLikeTV = null;
    target.mCommentTV = null;
    target.mReportTV = null;
  }
}
