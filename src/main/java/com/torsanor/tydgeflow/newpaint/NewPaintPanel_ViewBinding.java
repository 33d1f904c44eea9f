/*
 * Binds a NewPaintPanel to its inflated view: the constructor fills the grid, both button fields
 * and the recent-pen list field, and routes clicks on the submit and back buttons to the panel's
 * onViewClick. unbind clears those fields and removes both click listeners; it may run only once,
 * because a second call throws.
 */
package com.torsanor.tydgeflow.newpaint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class NewPaintPanel_ViewBinding implements Unbinder {
  private NewPaintPanel target;

  private View submitView;

  private View backView;

  @UiThread
  public NewPaintPanel_ViewBinding(final NewPaintPanel target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.paint_gv, "field 'gridView'", GridView.class);
    // The button is looked up once, cast into the panel's field and also kept here so that unbind
    // can detach its click listener. The cast throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.paint_submit_btn, "field 'submitBtn' and method 'onViewClick'");
    target.submitBtn = Utils.castView(view, R.id.paint_submit_btn, "field 'submitBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paint_back_btn, "field 'backBtn' and method 'onViewClick'");
    target.backBtn = Utils.castView(view, R.id.paint_back_btn, "field 'backBtn'", Button.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.remeberPaintLayout = Utils.findRequiredViewAsType(source, R.id.remember_paint_list, "field 'remeberPaintLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPaintPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later call to unbind fail the check above.
    this.target = null;

    target.gridView = null;
    target.submitBtn = null;
    target.backBtn = null;
    target.remeberPaintLayout = null;

    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
