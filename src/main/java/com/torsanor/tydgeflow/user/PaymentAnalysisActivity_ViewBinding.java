/*
 * Connects PaymentAnalysisActivity to its inflated layout. ButterKnife.bind creates it in the
 * activity's onCreate. The constructor stores eleven typed view references in the activity's
 * fields. It also puts a debounced listener on six views, and each listener forwards the tapped
 * view to target.onClick. That method switches on the same six ids listed in its @OnClick
 * annotation. unbind nulls those fields, detaches the six listeners and may run only once.
 */
package com.torsanor.tydgeflow.user;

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

public class PaymentAnalysisActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; nulled by unbind, so a second call throws.
   */
  private PaymentAnalysisActivity target;

  /**
   * The six click targets are kept so their listeners can be removed in unbind. The close, age,
   * sex and submit views are also activity fields, while the two analysis layouts exist only here.
   */
  private View viewClose;

  private View viewAgeSelector;

  private View viewSexSelector;

  private View viewSubmit;

  private View viewPersonAnalysis;

  private View viewSystemAnalysis;

  @UiThread
  public PaymentAnalysisActivity_ViewBinding(PaymentAnalysisActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'onClick'");
    target.mCloseBtn = Utils.castView(view, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
    viewClose = view;
    // The debouncing listener ignores a tap that arrives before the previous one is handled, so a
    // quick double tap on submit calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_info_age_selector, "field 'mAgeSelector' and method 'onClick'");
    target.mAgeSelector = Utils.castView(view, R.id.paint_info_age_selector, "field 'mAgeSelector'", TextView.class);
    viewAgeSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_info_sex_selector, "field 'mSexSelector' and method 'onClick'");
    target.mSexSelector = Utils.castView(view, R.id.paint_info_sex_selector, "field 'mSexSelector'", TextView.class);
    viewSexSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPersonAnalysisCheckBtn = Utils.findRequiredViewAsType(source, R.id.person_analysis_selected_icon, "field 'mPersonAnalysisCheckBtn'", ImageView.class);
    target.mSystemAnalysisCheckBtn = Utils.findRequiredViewAsType(source, R.id.system_analysis_selected_icon, "field 'mSystemAnalysisCheckBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPaintNameTV = Utils.findRequiredViewAsType(source, R.id.paint_info_name, "field 'mPaintNameTV'", TextView.class);
    target.mPaintMoodTV = Utils.findRequiredViewAsType(source, R.id.paint_info_mood, "field 'mPaintMoodTV'", TextView.class);
    target.mPaintImage = Utils.findRequiredViewAsType(source, R.id.payment_paint_info_iv, "field 'mPaintImage'", ImageView.class);
    target.mPersonAnalysisTV = Utils.findRequiredViewAsType(source, R.id.person_analysis_tv, "field 'mPersonAnalysisTV'", TextView.class);
    target.mSystemAnalysisTV = Utils.findRequiredViewAsType(source, R.id.system_analysis_tv, "field 'mSystemAnalysisTV'", TextView.class);
    // The two selection layouts are bound only for clicks; in onClick they set analysisType to 1
    // (system) or 2 (person).
    view = Utils.findRequiredView(source, R.id.system_analysis_layout, "method 'onClick'");
    viewSystemAnalysis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_analysis_layout, "method 'onClick'");
    viewPersonAnalysis = view;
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
    // this.target is nulled before the fields are cleared, so calling unbind again throws
    // IllegalStateException rather than failing on the already-nulled view fields.
    PaymentAnalysisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseBtn = null;
    target.mAgeSelector = null;
    target.mSexSelector = null;
    target.mPersonAnalysisCheckBtn = null;
    target.mSystemAnalysisCheckBtn = null;
    target.mSubmitBtn = null;
    target.mPaintNameTV = null;
    target.mPaintMoodTV = null;
    target.mPaintImage = null;
    target.mPersonAnalysisTV = null;
    target.mSystemAnalysisTV = null;

    // The listeners capture target, so detaching them stops taps on these views from reaching the
    // activity after unbinding.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewAgeSelector.setOnClickListener(null);
    viewAgeSelector = null;
    viewSexSelector.setOnClickListener(null);
    viewSexSelector = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSystemAnalysis.setOnClickListener(null);
    viewSystemAnalysis = null;
    viewPersonAnalysis.setOnClickListener(null);
    viewPersonAnalysis = null;
  }
}
