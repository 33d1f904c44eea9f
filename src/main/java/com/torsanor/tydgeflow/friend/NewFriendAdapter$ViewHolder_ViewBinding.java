/*
 * Binds the five views of a new-friend request row into a NewFriendAdapter.ViewHolder, looking
 * each one up by id in the row view, and clears them again on unbind.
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

public class NewFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewFriendAdapter.ViewHolder target;

  @UiThread
  public NewFriendAdapter$ViewHolder_ViewBinding(NewFriendAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the row layout lacks the id or the
    // view has another type, so the layout must hold all five views.
    target.headIV = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headIV'", ImageView.class);
    target.nickTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nickTV'", TextView.class);
    target.acceptBtn = Utils.findRequiredViewAsType(source, R.id.accept_btn, "field 'acceptBtn'", TextView.class);
    target.rejectBtn = Utils.findRequiredViewAsType(source, R.id.reject_btn, "field 'rejectBtn'", TextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIV = null;
    target.nickTV = null;
    target.acceptBtn = null;
    target.rejectBtn = null;
    target.statusTV = null;
  }
}
