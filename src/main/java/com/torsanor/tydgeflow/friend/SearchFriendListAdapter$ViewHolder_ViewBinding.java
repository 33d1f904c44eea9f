/*
 * Binds the five views of a search result row into SearchFriendListAdapter.ViewHolder by id, and
 * clears them again on unbind.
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

public class SearchFriendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchFriendListAdapter.ViewHolder target;

  @UiThread
  public SearchFriendListAdapter$ViewHolder_ViewBinding(SearchFriendListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup fails with an exception naming the field if the id is absent from the row view
    // or the view is not of the requested type.
    target.headIV = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headIV'", ImageView.class);
    target.sexIcon = Utils.findRequiredViewAsType(source, R.id.sex_icon, "field 'sexIcon'", ImageView.class);
    target.nickTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nickTV'", TextView.class);
    target.organizeTV = Utils.findRequiredViewAsType(source, R.id.organize_tv, "field 'organizeTV'", TextView.class);
    // addFriendBtn is bound as a TextView here, while the adapter's onClick casts the clicked view
    // to Button, so the view in the layout must be a Button.
    target.addFriendBtn = Utils.findRequiredViewAsType(source, R.id.add_friend_btn, "field 'addFriendBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIV = null;
    target.sexIcon = null;
    target.nickTV = null;
    target.organizeTV = null;
    target.addFriendBtn = null;
  }
}
