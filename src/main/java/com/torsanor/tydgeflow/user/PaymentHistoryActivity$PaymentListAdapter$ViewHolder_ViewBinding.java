/*
 * Fills the five public view fields of a payment-row ViewHolder from a row view, and later clears
 * them. The constructor looks up each id under the given source view and assigns it, cast to its
 * widget type. unbind nulls the same fields. It may run only once: a second call finds target
 * already null and throws.
 */
package com.torsanor.tydgeflow.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class PaymentHistoryActivity$PaymentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentHistoryActivity.PaymentListAdapter.ViewHolder target;

  @UiThread
  public PaymentHistoryActivity$PaymentListAdapter$ViewHolder_ViewBinding(
      PaymentHistoryActivity.PaymentListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
    target.payNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'payNameView'", TextView.class);
    target.dataView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dataView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reading target into a local before nulling the field lets the lines below still clear the
    // holder's views.
    PaymentHistoryActivity.PaymentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.contentView = null;
    target.payNameView = null;
    target.dataView = null;
    target.priceView = null;
  }
}
