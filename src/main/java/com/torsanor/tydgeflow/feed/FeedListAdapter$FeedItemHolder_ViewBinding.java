/*
 * Wires a FeedItemHolder to the six views of one feed row. The constructor looks up each child of
 * the row view by id and stores it in the holder's fields, and unbind clears them again. unbind
 * may run only once, because it nulls the stored holder and a second call throws.
 */
package com.torsanor.tydgeflow.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class FeedListAdapter$FeedItemHolder_ViewBinding implements Unbinder {
  private FeedListAdapter.FeedItemHolder target;

  @UiThread
  public FeedListAdapter$FeedItemHolder_ViewBinding(FeedListAdapter.FeedItemHolder target,
      View source) {
    // Kept so unbind knows which holder to clear; null afterwards marks the binding as released.
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // a row layout missing any of these ids fails here rather than later in the adapter.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'imageView'", ImageView.class);
    target.titltTV = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'titltTV'", TextView.class);
    target.cancelShareBtn = Utils.findRequiredViewAsType(source, R.id.item_cancel_share, "field 'cancelShareBtn'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.item_share, "field 'shareBtn'", TextView.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'dateTV'", TextView.class);
    target.reportTV = Utils.findRequiredViewAsType(source, R.id.item_report, "field 'reportTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedListAdapter.FeedItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titltTV = null;
    target.cancelShareBtn = null;
    target.shareBtn = null;
    target.dateTV = null;
    target.reportTV = null;
  }
}
