/*
 * Wires a NewPatternPage to its inflated layout: each required view is found by id and cast to its
 * field's type, and both purchase buttons get click listeners that forward to the page's onClick,
 * which tells them apart by view id. unbind nulls those fields and removes the listeners, and can
 * run only once.
 */
package com.torsanor.tydgeflow.newpaint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class NewPatternPage_ViewBinding implements Unbinder {
  private NewPatternPage page;

  /**
   * The raw button views are kept here so unbind can still detach their listeners after the page's
   * fields are nulled.
   */
  private View batchBuyView;

  private View cancelBuyView;

  @UiThread
  public NewPatternPage_ViewBinding(final NewPatternPage page, View source) {
    this.page = page;

    page.patternRG = Utils.findRequiredViewAsType(source, R.id.pattern_tab, "field 'patternRG'", RadioGroup.class);
    page.gridView = Utils.findRequiredViewAsType(source, R.id.pattern_grid_view, "field 'gridView'", GridView.class);
    batchBuyView = Utils.findRequiredView(source, R.id.pattern_batch_buy_btn, "field 'battchBuyBtn' and method 'onClick'");
    page.battchBuyBtn = Utils.castView(batchBuyView, R.id.pattern_batch_buy_btn, "field 'battchBuyBtn'", TextView.class);
    // The debouncing listener filters repeat clicks that arrive in quick succession before they
    // reach onClick.
    batchBuyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        page.onClick(clicked);
      }
    });
    cancelBuyView = Utils.findRequiredView(source, R.id.pattern_cancel_buy_btn, "field 'canelBuyBtn' and method 'onClick'");
    page.canelBuyBtn = Utils.castView(cancelBuyView, R.id.pattern_cancel_buy_btn, "field 'canelBuyBtn'", TextView.class);
    cancelBuyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        page.onClick(clicked);
      }
    });
    page.scrollView = Utils.findRequiredViewAsType(source, R.id.pattern_tab_scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPatternPage target = page;
    // A second call finds page already nulled by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    page = null;

    target.patternRG = null;
    target.gridView = null;
    target.battchBuyBtn = null;
    target.canelBuyBtn = null;
    target.scrollView = null;

    batchBuyView.setOnClickListener(null);
    batchBuyView = null;
    cancelBuyView.setOnClickListener(null);
    cancelBuyView = null;
  }
}
