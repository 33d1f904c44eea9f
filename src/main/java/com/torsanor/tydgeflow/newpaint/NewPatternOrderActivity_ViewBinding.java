/*
 * Connects NewPatternOrderActivity to its layout for ButterKnife: the constructor looks up each
 * required view under source by id, casts it to the field's type and stores it on the activity,
 * then attaches click and touch listeners that forward to the activity's onClick and onViewTouch.
 * Views that get listeners are also kept in this object's own fields so unbind can detach them.
 * unbind clears the activity's view fields and those listeners, and works only once.
 */
package com.torsanor.tydgeflow.newpaint;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class NewPatternOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private NewPatternOrderActivity target;

  private View closeBtnView;

  private View payBtnView;

  private View resultTipsView;

  private View resultBtnView;

  /**
   * A missing id makes Utils.findRequiredView throw, with the quoted text naming the field or
   * method that needed it, so the layout ids and these bindings must stay in step.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public NewPatternOrderActivity_ViewBinding(final NewPatternOrderActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.order_close_btn, "field 'mCloseBtn' and method 'onClick'");
    target.mCloseBtn = Utils.castView(view, R.id.order_close_btn, "field 'mCloseBtn'", ImageView.class);
    closeBtnView = view;
    // Clicks go through ButterKnife's debouncing listener, which drops repeat clicks arriving in
    // quick succession, then reach the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOrderInfoContainer = Utils.findRequiredViewAsType(source, R.id.order_info_view, "field 'mOrderInfoContainer'", LinearLayout.class);
    target.mPayTip = Utils.findRequiredViewAsType(source, R.id.order_pay_tips, "field 'mPayTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn', method 'onClick', and method 'onViewTouch'");
    target.mPayBtn = Utils.castView(view, R.id.pay_btn, "field 'mPayBtn'", TextView.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Touch events go to onViewTouch first; since it returns false, the view still handles the tap
    // and fires the click listener above.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onViewTouch(v, event);
      }
    });
    target.mDiscountInfo = Utils.findRequiredViewAsType(source, R.id.order_discount_info, "field 'mDiscountInfo'", TextView.class);
    target.mPriceTV = Utils.findRequiredViewAsType(source, R.id.order_price_tv, "field 'mPriceTV'", TextView.class);
    // Kept as a plain View with no type check, matching the field's View type.
    target.mResultView = Utils.findRequiredView(source, R.id.order_pay_result_view, "field 'mResultView'");
    view = Utils.findRequiredView(source, R.id.order_pay_result_tips, "field 'mResultTips' and method 'onClick'");
    target.mResultTips = Utils.castView(view, R.id.order_pay_result_tips, "field 'mResultTips'", TextView.class);
    resultTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_pay_result_btn, "field 'mResultBtn', method 'onClick', and method 'onViewTouch'");
    target.mResultBtn = Utils.castView(view, R.id.order_pay_result_btn, "field 'mResultBtn'", Button.class);
    resultBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onViewTouch(v, event);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPatternOrderActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseBtn = null;
    target.mOrderInfoContainer = null;
    target.mPayTip = null;
    target.mPayBtn = null;
    target.mDiscountInfo = null;
    target.mPriceTV = null;
    target.mResultView = null;
    target.mResultTips = null;
    target.mResultBtn = null;

    // Listeners are removed so these views stop calling into the activity, then this object's own
    // view references are dropped.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    payBtnView.setOnClickListener(null);
    payBtnView.setOnTouchListener(null);
    payBtnView = null;
    resultTipsView.setOnClickListener(null);
    resultTipsView = null;
    resultBtnView.setOnClickListener(null);
    resultBtnView.setOnTouchListener(null);
    resultBtnView = null;
  }
}
