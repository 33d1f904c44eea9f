/*
 * Fills ColorPickerDialog's widget fields from a source view and wires its two buttons to the
 * dialog's onClick, then undoes all of it in unbind. The button views are kept in their own fields
 * so unbind can remove their click listeners after the dialog's fields are cleared.
 */
package com.torsanor.tydgeflow.paint.picker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.colorpicker.ColorPickerPanelView;
import com.torsanor.colorpicker.ColorPickerView;
import com.torsanor.tydgeflow.R;

public class ColorPickerDialog_ViewBinding implements Unbinder {
  private ColorPickerDialog target;

  private View submitButtonView;

  private View cancelButtonView;

  @UiThread
  public ColorPickerDialog_ViewBinding(final ColorPickerDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type makes Butter Knife throw
    // with the quoted field description, so the layout must hold all five ids.
    target.mPickerView = Utils.findRequiredViewAsType(source, R.id.picker_view, "field 'mPickerView'", ColorPickerView.class);
    target.mCurColorView = Utils.findRequiredViewAsType(source, R.id.cur_color_tv, "field 'mCurColorView'", ColorPickerPanelView.class);
    target.mNewColorView = Utils.findRequiredViewAsType(source, R.id.new_color_tv, "field 'mNewColorView'", ColorPickerPanelView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    submitButtonView = view;
    // Butter Knife's debouncing listener drops a click that arrives right after another, so a
    // quick double tap on submit reports the color once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorPickerDialog target = this.target;
    // A second unbind finds target null and throws, since the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPickerView = null;
    target.mCurColorView = null;
    target.mNewColorView = null;
    target.mSubmitBtn = null;
    target.mCancelBtn = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
