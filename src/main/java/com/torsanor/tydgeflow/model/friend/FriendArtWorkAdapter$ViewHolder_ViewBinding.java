/*
 * Connects a FriendArtWorkAdapter.ViewHolder to the six views of one inflated artwork item and
 * later disconnects it. The constructor must run before the holder's fields are used, since
 * onCreateViewHolder reads imageView's layout params right after building the holder.
 */
package com.torsanor.tydgeflow.model.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class FriendArtWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendArtWorkAdapter.ViewHolder target;

  @UiThread
  public FriendArtWorkAdapter$ViewHolder_ViewBinding(FriendArtWorkAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class, with the
    // quoted field name used in the error if the view is absent or of the wrong type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'imageView'", ImageView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headView'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
    target.likeTV = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'likeTV'", TextView.class);
    target.commentTV = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTV'", TextView.class);
    // nickTV is found by the R.id.uesr_name_tv id, spelled as in the layout, so renaming either
    // side breaks the lookup.
    target.nickTV = Utils.findRequiredViewAsType(source, R.id.uesr_name_tv, "field 'nickTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendArtWorkAdapter.ViewHolder target = this.target;
    // A second unbind call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a repeated call fail rather than run again.
    this.target = null;

    target.imageView = null;
    target.headView = null;
    target.nameTV = null;
    target.likeTV = null;
    target.commentTV = null;
    target.nickTV = null;
  }
}
