/*
 * Connects PaymentActivity to its inflated layout and later disconnects it. The constructor looks
 * up every required view by id and stores typed references in the activity's fields. It also
 * attaches a debounced click listener to ten views, and each listener forwards the tapped view to
 * target.onClick. unbind undoes this: it nulls the activity's view fields, detaches the ten
 * listeners and drops its own references. The constructor must run on the UI thread once the
 * layout holding all these ids exists, and unbind may be called only once per binding.
 */
package com.torsanor.tydgeflow.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the activity's fields; once unbind sets it to null, it marks the
   * binding as cleared.
   */
  private PaymentActivity target;

  /**
   * Each click-target view is kept here so unbind can detach its listener after the activity's own
   * fields are nulled; viewPaintInfoView (paint_info_view) and viewPaintInfo (paint_info) are
   * different views.
   */
  private View viewPaintInfoView;

  private View viewAgeSelector;

  private View viewSexSelector;

  private View viewPaintRoot;

  private View viewPaintInfo;

  private View viewWechatLayout;

  private View viewAlipayLayout;

  private View viewSubmit;

  private View viewBack;

  private View viewPaintInfoSubmit;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    View view;
    target.mSorceToggleBtn = Utils.findRequiredViewAsType(source, R.id.sorce_switch_btn, "field 'mSorceToggleBtn'", ToggleButton.class);
    target.mPaymentAmoutTV = Utils.findRequiredViewAsType(source, R.id.payment_amount, "field 'mPaymentAmoutTV'", TextView.class);
    target.mWechatPayIcon = Utils.findRequiredViewAsType(source, R.id.wechat_selected_icon, "field 'mWechatPayIcon'", ImageView.class);
    target.mAliPayIcon = Utils.findRequiredViewAsType(source, R.id.alipay_selected_icon, "field 'mAliPayIcon'", ImageView.class);
    target.mPaymentPkgLayout = Utils.findRequiredViewAsType(source, R.id.payment_pkg_layout, "field 'mPaymentPkgLayout'", LinearLayout.class);
    // For a view that is both a field and a click target, it is found once, cast for the activity
    // field, and kept uncast here for the listener.
    view = Utils.findRequiredView(source, R.id.paint_info_view, "field 'mPaintInfoView' and method 'onClick'");
    target.mPaintInfoView = Utils.castView(view, R.id.paint_info_view, "field 'mPaintInfoView'", RelativeLayout.class);
    viewPaintInfoView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap calls onClick once; all ten listeners pass the view, so the activity
    // must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPaintNameTV = Utils.findRequiredViewAsType(source, R.id.paint_info_name, "field 'mPaintNameTV'", TextView.class);
    target.mPaintMoodTV = Utils.findRequiredViewAsType(source, R.id.paint_info_mood, "field 'mPaintMoodTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.paint_info_age_selector, "field 'mAgeTV' and method 'onClick'");
    target.mAgeTV = Utils.castView(view, R.id.paint_info_age_selector, "field 'mAgeTV'", TextView.class);
    viewAgeSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_info_sex_selector, "field 'mSexTV' and method 'onClick'");
    target.mSexTV = Utils.castView(view, R.id.paint_info_sex_selector, "field 'mSexTV'", TextView.class);
    viewSexSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPaintImage = Utils.findRequiredViewAsType(source, R.id.paint_iv, "field 'mPaintImage'", ImageView.class);
    target.mPaintInfoImage = Utils.findRequiredViewAsType(source, R.id.payment_paint_info_iv, "field 'mPaintInfoImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.paint_root_view, "field 'mPaintInfoRootView' and method 'onClick'");
    // Stored without a cast, so this field takes the view as a plain View.
    target.mPaintInfoRootView = view;
    viewPaintRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSorceTips = Utils.findRequiredViewAsType(source, R.id.sorce_tip_tv, "field 'mSorceTips'", TextView.class);
    target.mPayTips = Utils.findRequiredViewAsType(source, R.id.payment_protocol, "field 'mPayTips'", TextView.class);
    // This and the views below are bound only for clicks, with no activity field, so these binding
    // fields are their only references here.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_info, "method 'onClick'");
    viewPaintInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_layout, "method 'onClick'");
    viewWechatLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_layout, "method 'onClick'");
    viewAlipayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_info_submit_btn, "method 'onClick'");
    viewPaintInfoSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and this.target is nulled before any other work, so a second
    // call throws IllegalStateException instead of failing on already-nulled view fields.
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, and any later use of them throws
    // NullPointerException.
    target.mSorceToggleBtn = null;
    target.mPaymentAmoutTV = null;
    target.mWechatPayIcon = null;
    target.mAliPayIcon = null;
    target.mPaymentPkgLayout = null;
    target.mPaintInfoView = null;
    target.mPaintNameTV = null;
    target.mPaintMoodTV = null;
    target.mAgeTV = null;
    target.mSexTV = null;
    target.mPaintImage = null;
    target.mPaintInfoImage = null;
    target.mPaintInfoRootView = null;
    target.mSorceTips = null;
    target.mPayTips = null;

    // Each listener captures target, so removing them stops taps from reaching an activity whose
    // bindings are gone; the view references are dropped only after their listener is detached.
    viewPaintInfoView.setOnClickListener(null);
    viewPaintInfoView = null;
    viewAgeSelector.setOnClickListener(null);
    viewAgeSelector = null;
    viewSexSelector.setOnClickListener(null);
    viewSexSelector = null;
    viewPaintRoot.setOnClickListener(null);
    viewPaintRoot = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPaintInfo.setOnClickListener(null);
    viewPaintInfo = null;
    viewWechatLayout.setOnClickListener(null);
    viewWechatLayout = null;
    viewAlipayLayout.setOnClickListener(null);
    viewAlipayLayout = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewPaintInfoSubmit.setOnClickListener(null);
    viewPaintInfoSubmit = null;
  }
}
