/*
 * Fills a ShareListAdapter.ViewHolder's seven view fields from one inflated share_item view and
 * clears them on unbind. Each lookup throws if the id is absent or the view has the wrong type,
 * and unbind throws if it is called a second time.
 */
package com.torsanor.tydgeflow.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class ShareListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareListAdapter.ViewHolder holder;

  /**
   * The ViewHolder constructor calls ButterKnife.bind, which builds this with the item view as
   * source, so the fields are set before onCreateViewHolder reads imageView's layout params.
   */
  @UiThread
  public ShareListAdapter$ViewHolder_ViewBinding(ShareListAdapter.ViewHolder holder, View source) {
    this.holder = holder;
    holder.imageView = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'imageView'", ImageView.class);
    holder.titltTV = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'titltTV'", TextView.class);
    holder.cancelShareBtn = Utils.findRequiredViewAsType(source, R.id.item_cancel_share, "field 'cancelShareBtn'", TextView.class);
    holder.dateTV = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'dateTV'", TextView.class);
    holder.likeTV = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'likeTV'", TextView.class);
    holder.commnetTV = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commnetTV'", TextView.class);
    holder.reportTV = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'reportTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.imageView = null;
    holder.titltTV = null;
    holder.cancelShareBtn = null;
    holder.dateTV = null;
    holder.likeTV = null;
    holder.commnetTV = null;
    holder.reportTV = null;
  }
}
