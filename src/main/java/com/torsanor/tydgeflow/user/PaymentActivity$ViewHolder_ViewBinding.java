/*
 * Fills a PaymentActivity.ViewHolder's view fields from a row view and clears them again. The
 * constructor looks up each id under source and casts the view to the field's type. It fails with
 * the quoted field name when a view is missing or has another type. unbind nulls all ten fields
 * and works only once, because a second call finds target null and throws.
 */
package com.torsanor.tydgeflow.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class PaymentActivity$ViewHolder_ViewBinding implements Unbinder {
  private PaymentActivity.ViewHolder target;

  @UiThread
  public PaymentActivity$ViewHolder_ViewBinding(PaymentActivity.ViewHolder target, View source) {
    this.target = target;

    target.iconImage = Utils.findRequiredViewAsType(source, R.id.package_icon, "field 'iconImage'", ImageView.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.package_price, "field 'priceTV'", TextView.class);
    target.countTV = Utils.findRequiredViewAsType(source, R.id.package_paint_count, "field 'countTV'", TextView.class);
    target.discountTV = Utils.findRequiredViewAsType(source, R.id.package_discount, "field 'discountTV'", TextView.class);
    target.downBtn = Utils.findRequiredViewAsType(source, R.id.payment_pkg_down_btn, "field 'downBtn'", Button.class);
    target.upBtn = Utils.findRequiredViewAsType(source, R.id.payment_pkg_up_btn, "field 'upBtn'", Button.class);
    target.pickTV = Utils.findRequiredViewAsType(source, R.id.payment_pkg_text, "field 'pickTV'", TextView.class);
    // pickerView is declared as a plain View, so this lookup makes no cast.
    target.pickerView = Utils.findRequiredView(source, R.id.picker_view, "field 'pickerView'");
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.select_btn, "field 'toggleButton'", ToggleButton.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.package_line, "field 'line'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at once.
    this.target = null;

    target.iconImage = null;
    target.priceTV = null;
    target.countTV = null;
    target.discountTV = null;
    target.downBtn = null;
    target.upBtn = null;
    target.pickTV = null;
    target.pickerView = null;
    target.toggleButton = null;
    target.line = null;
  }
}
