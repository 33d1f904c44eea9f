/*
 * Connects a PopupToolBarMenu to its icon and text children when ButterKnife.bind runs, and
 * detaches them again on unbind.
 */
package com.torsanor.tydgeflow.newpaint.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class PopupToolBarMenu_ViewBinding implements Unbinder {
  private PopupToolBarMenu target;

  @UiThread
  public PopupToolBarMenu_ViewBinding(PopupToolBarMenu target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupToolBarMenu target = this.target;
    // unbind works once; a second call throws because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.text = null;
  }
}
