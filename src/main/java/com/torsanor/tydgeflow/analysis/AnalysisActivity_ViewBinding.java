/*
 * Binds AnalysisActivity's three views by id and forwards their clicks to its onClick; unbind
 * undoes both. The constructor also keeps each found view in a private field, so unbind can still
 * detach the listeners after it has nulled the activity's own fields.
 */
package com.torsanor.tydgeflow.analysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class AnalysisActivity_ViewBinding implements Unbinder {
  private AnalysisActivity target;

  /**
   * Kept apart from the target's fields because unbind clears those first and still needs the
   * views to remove listeners.
   */
  private View backBtnView;
  private View sysAnalysisBtnView;
  private View manualAnalysisBtnView;

  @UiThread
  public AnalysisActivity_ViewBinding(AnalysisActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from source, so all
    // three ids must exist in the layout.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the first has been processed on the
    // main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sys_analysis_btn, "field 'mSysAnalysisBtn' and method 'onClick'");
    target.mSysAnalysisBtn = Utils.castView(view, R.id.sys_analysis_btn, "field 'mSysAnalysisBtn'", ImageView.class);
    sysAnalysisBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.manual_analysis_btn, "field 'mManAnalysisBtn' and method 'onClick'");
    target.mManAnalysisBtn = Utils.castView(view, R.id.manual_analysis_btn, "field 'mManAnalysisBtn'", ImageView.class);
    manualAnalysisBtnView = view;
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
    AnalysisActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSysAnalysisBtn = null;
    target.mManAnalysisBtn = null;

    // Removing the listeners drops the anonymous listeners' references to target.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    sysAnalysisBtnView.setOnClickListener(null);
    sysAnalysisBtnView = null;
    manualAnalysisBtnView.setOnClickListener(null);
    manualAnalysisBtnView = null;
  }
}
