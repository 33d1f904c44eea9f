/*
 * Connects a ContactAdapter.ViewHolder to the views of one inflated contact row and later
 * disconnects it. The constructor must run before the holder's view fields are used, and unbind
 * may be called only once.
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

public class ContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.ViewHolder target;

  @UiThread
  public ContactAdapter$ViewHolder_ViewBinding(ContactAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class, with the
    // quoted field name used in the error if the view is absent or of the wrong type.
    target.headWordTV = Utils.findRequiredViewAsType(source, R.id.headword_tv, "field 'headWordTV'", TextView.class);
    target.headIV = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headIV'", ImageView.class);
    target.nickTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nickTV'", TextView.class);
    // This fills the holder's own itemView field with the R.id.item_view child, which is separate
    // from the RecyclerView row root of the same name.
    target.itemView = Utils.findRequiredView(source, R.id.item_view, "field 'itemView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headWordTV = null;
    target.headIV = null;
    target.nickTV = null;
    target.itemView = null;
  }
}
