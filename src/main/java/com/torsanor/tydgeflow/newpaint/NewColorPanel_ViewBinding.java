/*
 * Connects a NewColorPanel's annotated fields to views found under a source view, and sends clicks
 * on four of them to onViewClick. The constructor looks up each id with Utils.findRequiredView,
 * which throws when the view is missing, and casts where a specific type is needed. It keeps the
 * four clickable views so unbind can detach their listeners. Clicks pass through
 * DebouncingOnClickListener, which ignores clicks that follow too quickly. unbind nulls every
 * bound field on the target and every stored view, and a second call throws IllegalStateException.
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

import com.torsanor.colorpicker.ColorPickerPanelView;
import com.torsanor.colorpicker.ColorPickerView;
import com.torsanor.tydgeflow.R;

public class NewColorPanel_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private NewColorPanel target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the next three
   * fields.
   */
  private View submitBtnView;

  private View backBtnView;

  private View customColorBtnView;

  private View bottomView;

  @UiThread
  public NewColorPanel_ViewBinding(final NewColorPanel target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception message if the view is not found.
    view = Utils.findRequiredView(source, R.id.color_submit_btn, "field 'submitBtn' and method 'onViewClick'");
    // castView checks that the found view is a Button before assigning it.
    target.submitBtn = Utils.castView(view, R.id.color_submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.color_back_btn, "field 'backBtn' and method 'onViewClick'");
    target.backBtn = Utils.castView(view, R.id.color_back_btn, "field 'backBtn'", Button.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These views have no click handling, so they are assigned directly and not stored here.
    target.selectColorView = Utils.findRequiredView(source, R.id.select_color_layout, "field 'selectColorView'");
    target.selectColorGV = Utils.findRequiredViewAsType(source, R.id.color_gv, "field 'selectColorGV'", GridView.class);
    target.remeberColorLayout = Utils.findRequiredViewAsType(source, R.id.remember_color_list, "field 'remeberColorLayout'", LinearLayout.class);
    target.customColorView = Utils.findRequiredView(source, R.id.custom_color_layout, "field 'customColorView'");
    target.newCostomColorView = Utils.findRequiredViewAsType(source, R.id.new_color_tv, "field 'newCostomColorView'", ColorPickerPanelView.class);
    target.curCostumColorView = Utils.findRequiredViewAsType(source, R.id.cur_color_tv, "field 'curCostumColorView'", ColorPickerPanelView.class);
    target.customPickerView = Utils.findRequiredViewAsType(source, R.id.picker_view, "field 'customPickerView'", ColorPickerView.class);
    target.selectedColorView = Utils.findRequiredView(source, R.id.select_color_view, "field 'selectedColorView'");
    view = Utils.findRequiredView(source, R.id.custom_color_view, "field 'customColorBtn' and method 'onViewClick'");
    target.customColorBtn = view;
    customColorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // A listener is attached here too, but onViewClick has no case for this id.
    view = Utils.findRequiredView(source, R.id.color_bottom_view, "field 'bootomView' and method 'onViewClick'");
    target.bootomView = view;
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewColorPanel target = this.target;
    // Guards against a second unbind, which would otherwise reach null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.submitBtn = null;
    target.backBtn = null;
    target.selectColorView = null;
    target.selectColorGV = null;
    target.remeberColorLayout = null;
    target.customColorView = null;
    target.newCostomColorView = null;
    target.curCostumColorView = null;
    target.customPickerView = null;
    target.selectedColorView = null;
    target.customColorBtn = null;
    target.bootomView = null;

    // Removing the listeners stops the views from holding the target through the click handlers.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    customColorBtnView.setOnClickListener(null);
    customColorBtnView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;

    this.target = null;
  }
}
