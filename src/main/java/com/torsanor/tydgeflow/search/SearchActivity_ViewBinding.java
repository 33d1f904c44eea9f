/*
 * Connects a SearchActivity to its inflated layout. The constructor looks up each view by id in
 * source and stores it in the activity's field. It also sends clicks from the close, reset, submit
 * and two date views to onClick through debouncing listeners. The activity's ButterKnife.bind call
 * runs this constructor, and unbind nulls the fields and detaches the listeners, and may run only
 * once.
 */
package com.torsanor.tydgeflow.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SearchActivity target;

  /**
   * Keeps the five clickable views apart from the activity's fields so that unbind can remove
   * their listeners after those fields have been cleared.
   */
  private View cancelView;
  private View cancelOptionView;
  private View submitView;
  private View startDataView;
  private View endDataView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is missing or the
    // view has the wrong type.
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'mCancelBtn'", TextView.class);
    cancelView = view;
    // The debouncing listener ignores a further click until the main thread resets it, which stops
    // a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLikeRG = Utils.findRequiredViewAsType(source, R.id.search_like_rg, "field 'mLikeRG'", RadioGroup.class);
    target.mCommentRG = Utils.findRequiredViewAsType(source, R.id.search_comment_rg, "field 'mCommentRG'", RadioGroup.class);
    // The grid and the report group are bound only as fields; their listeners are set by the
    // activity in onCreate.
    target.mMoodGV = Utils.findRequiredViewAsType(source, R.id.search_mood_gv, "field 'mMoodGV'", GridView.class);
    target.mReportRG = Utils.findRequiredViewAsType(source, R.id.search_report_rg, "field 'mReportRG'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.search_cancel_btn, "field 'mCancelOptionBtn' and method 'onClick'");
    target.mCancelOptionBtn = Utils.castView(view, R.id.search_cancel_btn, "field 'mCancelOptionBtn'", Button.class);
    cancelOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.search_submit_btn, "field 'mSubmitBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_data_tv, "field 'mStartDataTV' and method 'onClick'");
    target.mStartDataTV = Utils.castView(view, R.id.start_data_tv, "field 'mStartDataTV'", TextView.class);
    startDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_data_tv, "field 'mEndDataTV' and method 'onClick'");
    target.mEndDataTV = Utils.castView(view, R.id.end_data_tv, "field 'mEndDataTV'", TextView.class);
    endDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Throws on a second call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the activity reference before the field cleanup.
    this.target = null;

    target.mSearchET = null;
    target.mCancelBtn = null;
    target.mLikeRG = null;
    target.mCommentRG = null;
    target.mMoodGV = null;
    target.mReportRG = null;
    target.mCancelOptionBtn = null;
    target.mSubmitBtn = null;
    target.mStartDataTV = null;
    target.mEndDataTV = null;

    // Each listener captures the activity through target, so detaching them keeps the views from
    // holding it.
    cancelView.setOnClickListener(null);
    cancelView = null;
    cancelOptionView.setOnClickListener(null);
    cancelOptionView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    startDataView.setOnClickListener(null);
    startDataView = null;
    endDataView.setOnClickListener(null);
    endDataView = null;
  }
}
