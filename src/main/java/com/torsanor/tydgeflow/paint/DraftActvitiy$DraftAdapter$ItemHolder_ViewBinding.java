/*
 * Fills the three image views of a DraftAdapter.ItemHolder from a draft cell when the holder's
 * constructor calls ButterKnife.bind, and nulls them on unbind. onBindViewHolder toggles the
 * visibility of all three for each position, so it relies on every one of them being present.
 */
package com.torsanor.tydgeflow.paint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class DraftActvitiy$DraftAdapter$ItemHolder_ViewBinding implements Unbinder {
  private DraftActvitiy.DraftAdapter.ItemHolder target;

  @UiThread
  public DraftActvitiy$DraftAdapter$ItemHolder_ViewBinding(DraftActvitiy.DraftAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    // A missing id or a view of another type makes the lookup throw, so a cell layout without one
    // of these ids fails when the holder is built.
    target.createIcon = Utils.findRequiredViewAsType(source, R.id.crate_icon, "field 'createIcon'", ImageView.class);
    target.selectIcon = Utils.findRequiredViewAsType(source, R.id.select_icon, "field 'selectIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftActvitiy.DraftAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.createIcon = null;
    target.selectIcon = null;
  }
}
