/*
 * Binds a MoodCurveActivity to its inflated layout. The constructor finds each required view,
 * stores it in the activity's field, and sends clicks on the two date fields, the search button
 * and the hide button to the activity's onClick. The four clickable views are also kept here so
 * unbind can detach their listeners after clearing the activity's fields. Construction must happen
 * once the layout is set, and unbind may be called only once.
 */
package com.torsanor.tydgeflow.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

import lecho.lib.hellocharts.view.ColumnChartView;

public class MoodCurveActivity_ViewBinding implements Unbinder {
  private MoodCurveActivity target;

  /**
   * Kept only so unbind can remove the click listener, because the activity's own fields are
   * cleared before that step.
   */
  private View startDateView;
  private View endDateView;
  private View searchView;
  private View hideView;

  @UiThread
  public MoodCurveActivity_ViewBinding(MoodCurveActivity target, View source) {
    this.target = target;

    // Each clickable view is looked up once as a plain View, cast for its field and reused for the
    // listener; a view of the wrong type fails with the field name in the message.
    View view;
    view = Utils.findRequiredView(source, R.id.data_tv, "field 'mStartDateTV' and method 'onClick'");
    target.mStartDateTV = Utils.castView(view, R.id.data_tv, "field 'mStartDateTV'", TextView.class);
    startDateView = view;
    // Debouncing listener, so rapid repeated taps on a date field are not all passed on to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_tv1, "field 'mEndDateTV' and method 'onClick'");
    target.mEndDateTV = Utils.castView(view, R.id.data_tv1, "field 'mEndDateTV'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onClick'");
    target.mSearchBtn = Utils.castView(view, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_btn, "field 'mHideBtn' and method 'onClick'");
    target.mHideBtn = Utils.castView(view, R.id.hide_btn, "field 'mHideBtn'", Button.class);
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContainerView = Utils.findRequiredViewAsType(source, R.id.container_view, "field 'mContainerView'", ViewGroup.class);
    // The empty view is kept as a plain View, so any view type in the layout is accepted.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mTipsTV = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTipsTV'", TextView.class);
    target.mArrowIV = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'mArrowIV'", ImageView.class);
    target.mArrowIV1 = Utils.findRequiredViewAsType(source, R.id.arrow_iv1, "field 'mArrowIV1'", ImageView.class);
    target.mChartView = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChartView'", ColumnChartView.class);
    target.mChartTitle = Utils.findRequiredViewAsType(source, R.id.chart_title, "field 'mChartTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoodCurveActivity target = this.target;
    // A second call throws; target is nulled first, so no later call can clear the activity's
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartDateTV = null;
    target.mEndDateTV = null;
    target.mSearchBtn = null;
    target.mHideBtn = null;
    target.mContainerView = null;
    target.mEmptyView = null;
    target.mTipsTV = null;
    target.mArrowIV = null;
    target.mArrowIV1 = null;
    target.mChartView = null;
    target.mChartTitle = null;

    // Listeners are detached last; otherwise onClick could still be reached through these views
    // after the fields are cleared.
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    hideView.setOnClickListener(null);
    hideView = null;
  }
}
