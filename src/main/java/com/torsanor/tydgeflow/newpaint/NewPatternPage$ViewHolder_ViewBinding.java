/*
 * Looks up the three views of a grid item by id and stores them in a NewPatternPage.ViewHolder;
 * each lookup fails if the view is missing or has another type. unbind reverses this by nulling
 * the holder's fields.
 */
package com.torsanor.tydgeflow.newpaint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class NewPatternPage$ViewHolder_ViewBinding implements Unbinder {
  private NewPatternPage.ViewHolder holder;

  @UiThread
  public NewPatternPage$ViewHolder_ViewBinding(NewPatternPage.ViewHolder holder, View source) {
    this.holder = holder;

    holder.icon = Utils.findRequiredViewAsType(source, R.id.pattern_icon, "field 'icon'", ImageView.class);
    holder.priceTV = Utils.findRequiredViewAsType(source, R.id.pattern_price, "field 'priceTV'", TextView.class);
    holder.selectIcon = Utils.findRequiredViewAsType(source, R.id.pattern_select, "field 'selectIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPatternPage.ViewHolder target = holder;
    // A second unbind finds holder already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.icon = null;
    target.priceTV = null;
    target.selectIcon = null;
  }
}
