/*
 * Binds a SlideMenuHolder's text and icon views from its item view, throwing if either id is
 * missing or has the wrong type; unbind nulls both fields. A second unbind throws because target
 * is cleared first.
 */
package com.torsanor.tydgeflow.paint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class SlideMenuAdapter$SlideMenuHolder_ViewBinding implements Unbinder {
  private SlideMenuAdapter.SlideMenuHolder target;

  @UiThread
  public SlideMenuAdapter$SlideMenuHolder_ViewBinding(SlideMenuAdapter.SlideMenuHolder target, View source) {
    this.target = target;

    // Runs from SlideMenuHolder's constructor via ButterKnife.bind, so every holder has both views
    // set before onBindViewHolder uses them.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.menu_tv, "field 'mTextView'", TextView.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'mIconView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideMenuAdapter.SlideMenuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mIconView = null;
  }
}
