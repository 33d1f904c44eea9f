/*
 * Fills PaymentDialog's fifteen view fields from a source view and wires six of them to the
 * dialog's onClick; unbind reverses this. Clickable views are found with findRequiredView and also
 * kept in private fields. The display-only icons and texts use findRequiredViewAsType and are kept
 * only on the target. unbind may run only once, and afterwards every view field of the dialog is
 * null.
 */
package com.torsanor.tydgeflow.analysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class PaymentDialog_ViewBinding implements Unbinder {
  private PaymentDialog target;

  /**
   * One field per clickable view; unbind uses them to clear the listeners after it has nulled the
   * target's fields.
   */
  private View package1View;
  private View package2View;
  private View package3View;
  private View wechatView;
  private View alipayView;
  private View submitView;

  @UiThread
  public PaymentDialog_ViewBinding(PaymentDialog target, View source) {
    this.target = target;

    View view;
    // The field is a plain View, so the container is looked up without a cast, and it gets no
    // listener.
    target.contentView = Utils.findRequiredView(source, R.id.container_view, "field 'contentView'");
    // Each package row is stored as a plain View with no cast, so any view type with this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.package1_btn, "field 'mPackage1Btn' and method 'onClick'");
    target.mPackage1Btn = view;
    package1View = view;
    // Each debouncing listener forwards the clicked view to target.onClick, so onClick must tell
    // the sources apart by v. A second click that arrives before the first has been handled is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.package2_btn, "field 'mPackage2Btn' and method 'onClick'");
    target.mPackage2Btn = view;
    package2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.package3_btn, "field 'mPackage3Btn' and method 'onClick'");
    target.mPackage3Btn = view;
    package3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType looks up and casts in one step; a view of the wrong type fails here
    // with the field description.
    target.mPackage1SelectedIcon = Utils.findRequiredViewAsType(source, R.id.package1_select_icon, "field 'mPackage1SelectedIcon'", ImageView.class);
    target.mPackage2SelectedIcon = Utils.findRequiredViewAsType(source, R.id.package2_select_icon, "field 'mPackage2SelectedIcon'", ImageView.class);
    target.mPackage3SelectedIcon = Utils.findRequiredViewAsType(source, R.id.package3_select_icon, "field 'mPackage3SelectedIcon'", ImageView.class);
    target.mCommodityText = Utils.findRequiredViewAsType(source, R.id.commodity_text, "field 'mCommodityText'", TextView.class);
    target.mMoneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'mMoneyText'", TextView.class);
    // The payment-method rows follow the same pattern as the package rows: a plain View, kept for
    // unbind, with a forwarding listener.
    view = Utils.findRequiredView(source, R.id.wechat_layout, "field 'mWechatView' and method 'onClick'");
    target.mWechatView = view;
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_layout, "field 'mAlipayView' and method 'onClick'");
    target.mAlipayView = view;
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mWechatSelectedIcon = Utils.findRequiredViewAsType(source, R.id.wechat_selected_icon, "field 'mWechatSelectedIcon'", ImageView.class);
    target.mAlipaySelectedIcon = Utils.findRequiredViewAsType(source, R.id.alipay_selected_icon, "field 'mAlipaySelectedIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    // Of the clickable views, only submit is cast to a specific type, Button.
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPayTips = Utils.findRequiredViewAsType(source, R.id.payment_tips, "field 'mPayTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDialog target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.mPackage1Btn = null;
    target.mPackage2Btn = null;
    target.mPackage3Btn = null;
    target.mPackage1SelectedIcon = null;
    target.mPackage2SelectedIcon = null;
    target.mPackage3SelectedIcon = null;
    target.mCommodityText = null;
    target.mMoneyText = null;
    target.mWechatView = null;
    target.mAlipayView = null;
    target.mWechatSelectedIcon = null;
    target.mAlipaySelectedIcon = null;
    target.mSubmitBtn = null;
    target.mPayTips = null;

    // Detaching the listeners releases the anonymous classes' references to the dialog.
    package1View.setOnClickListener(null);
    package1View = null;
    package2View.setOnClickListener(null);
    package2View = null;
    package3View.setOnClickListener(null);
    package3View = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
