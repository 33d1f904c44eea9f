/*
 * Binds a CommentListAdapter.ViewHolder to the eight views of a comment row, covering the comment
 * itself and its reply block. The constructor fills the holder's fields by id and unbind nulls
 * them, once only.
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

public class CommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentListAdapter.ViewHolder target;

  @UiThread
  public CommentListAdapter$ViewHolder_ViewBinding(CommentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.headIV = Utils.findRequiredViewAsType(source, R.id.comment_head_img, "field 'headIV'", ImageView.class);
    target.nickTV = Utils.findRequiredViewAsType(source, R.id.comment_nickname, "field 'nickTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.commnet_content, "field 'contentTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.commnet_time, "field 'timeTV'", TextView.class);
    // replyView is fetched as a plain View since the adapter only toggles its visibility.
    target.replyView = Utils.findRequiredView(source, R.id.reply_view, "field 'replyView'");
    target.replyNickTV = Utils.findRequiredViewAsType(source, R.id.reply_nickname, "field 'replyNickTV'", TextView.class);
    target.replyContentTV = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContentTV'", TextView.class);
    target.replyTimeTV = Utils.findRequiredViewAsType(source, R.id.reply_time, "field 'replyTimeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException.
    CommentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIV = null;
    target.nickTV = null;
    target.contentTV = null;
    target.timeTV = null;
    target.replyView = null;
    target.replyNickTV = null;
    target.replyContentTV = null;
    target.replyTimeTV = null;
  }
}
