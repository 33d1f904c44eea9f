/*
 * Connects the activity to its inflated views. The constructor looks up each required view, casts
 * it and stores it in one of ten typed fields, and attaches a debouncing click listener to twelve
 * views, all of which forward to the activity's single onClick. unbind later drops those
 * references and listeners and may run only once.
 */
package com.torsanor.tydgeflow.feed;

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

public class FeedDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is cleared in unbind, and that also guards against a second
   * unbind.
   */
  private FeedDetailActivity target;

  /**
   * Each clickable view is kept in a field like this so that unbind can detach its listener after
   * the activity fields are cleared; mTitleTV has no listener and so has no such field.
   */
  private View viewBackBtn;

  private View viewShareBtn;

  private View viewDeleteBtn;

  private View viewDetailImg;

  private View viewDetailMood;

  private View viewDetailDate;

  private View viewDetailAnalysisBtn;

  private View viewDetailReportBtn;

  private View viewDetailContent;

  private View viewDetailConsult;

  private View viewDetailSubmit;

  private View viewDetailConsultBtn;

  /**
   * Every id looked up here must exist in the view tree, because findRequiredView throws when an
   * id is missing, naming the field or method from the description string.
   */
  @UiThread
  public FeedDetailActivity_ViewBinding(final FeedDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
    viewBackBtn = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in quick succession,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'mShareBtn' and method 'onClick'");
    target.mShareBtn = Utils.castView(view, R.id.share_btn, "field 'mShareBtn'", Button.class);
    viewShareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'onClick'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", Button.class);
    viewDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_img, "field 'mImage' and method 'onClick'");
    target.mImage = Utils.castView(view, R.id.detail_img, "field 'mImage'", ImageView.class);
    viewDetailImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_mood, "field 'mMoodTV' and method 'onClick'");
    target.mMoodTV = Utils.castView(view, R.id.detail_mood, "field 'mMoodTV'", TextView.class);
    viewDetailMood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_date, "field 'mDateTV' and method 'onClick'");
    target.mDateTV = Utils.castView(view, R.id.detail_date, "field 'mDateTV'", TextView.class);
    viewDetailDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_analysis_btn, "field 'mAnalysisBtn' and method 'onClick'");
    target.mAnalysisBtn = Utils.castView(view, R.id.detail_analysis_btn, "field 'mAnalysisBtn'", Button.class);
    viewDetailAnalysisBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_report_btn, "field 'mReportBtn' and method 'onClick'");
    target.mReportBtn = Utils.castView(view, R.id.detail_report_btn, "field 'mReportBtn'", Button.class);
    viewDetailReportBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_content, "field 'mContentTV' and method 'onClick'");
    target.mContentTV = Utils.castView(view, R.id.detail_content, "field 'mContentTV'", TextView.class);
    viewDetailContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title view is only stored, with no click listener, so it has no matching view field.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'mTitleTV'", TextView.class);
    // This id and the next two are clickable but have no activity field, so only the listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.detail_consult, "method 'onClick'");
    viewDetailConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_submit, "method 'onClick'");
    viewDetailSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_consult_btn, "method 'onClick'");
    viewDetailConsultBtn = view;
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
    // The target is cleared before anything else, so a second call stops at the exception on the
    // guard line.
    FeedDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer holds its views after unbinding.
    target.mBackBtn = null;
    target.mShareBtn = null;
    target.mDeleteBtn = null;
    target.mImage = null;
    target.mMoodTV = null;
    target.mDateTV = null;
    target.mAnalysisBtn = null;
    target.mReportBtn = null;
    target.mContentTV = null;
    target.mTitleTV = null;

    // Detaching each listener also drops that listener's captured reference to the activity.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewShareBtn.setOnClickListener(null);
    viewShareBtn = null;
    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
    viewDetailImg.setOnClickListener(null);
    viewDetailImg = null;
    viewDetailMood.setOnClickListener(null);
    viewDetailMood = null;
    viewDetailDate.setOnClickListener(null);
    viewDetailDate = null;
    viewDetailAnalysisBtn.setOnClickListener(null);
    viewDetailAnalysisBtn = null;
    viewDetailReportBtn.setOnClickListener(null);
    viewDetailReportBtn = null;
    viewDetailContent.setOnClickListener(null);
    viewDetailContent = null;
    viewDetailConsult.setOnClickListener(null);
    viewDetailConsult = null;
    viewDetailSubmit.setOnClickListener(null);
    viewDetailSubmit = null;
    viewDetailConsultBtn.setOnClickListener(null);
    viewDetailConsultBtn = null;
  }
}
