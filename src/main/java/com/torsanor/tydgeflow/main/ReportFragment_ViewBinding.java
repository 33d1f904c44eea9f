/*
 * Connects ReportFragment's annotated fields and its onClick handler to the views of its layout.
 * The constructor looks up each view by id, stores it in the fragment, and gives three of them
 * click listeners that call onClick. It also keeps its own references to those three views, so
 * unbind can remove their listeners after nulling the fragment's fields. unbind succeeds once per
 * instance.
 */
package com.torsanor.tydgeflow.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  private View sorceView;

  private View searchView;

  private View emptyBtnView;

  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", Button.class);
    // The score view is both a field and a click target, so it is found once, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.sorce_tv, "field 'mSorceTV' and method 'onClick'");
    target.mSorceTV = Utils.castView(view, R.id.sorce_tv, "field 'mSorceTV'", TextView.class);
    sorceView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // can't open the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchBar' and method 'onClick'");
    target.mSearchBar = view;
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.feed_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    view = Utils.findRequiredView(source, R.id.empty_btn, "field 'mEmptyBtn' and method 'onClick'");
    target.mEmptyBtn = Utils.castView(view, R.id.empty_btn, "field 'mEmptyBtn'", Button.class);
    emptyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSearchEmptyView = Utils.findRequiredView(source, R.id.search_empty_view, "field 'mSearchEmptyView'");
    target.mDateTV = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFragment target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSorceTV = null;
    target.mSearchBar = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mEmptyBtn = null;
    target.mSearchEmptyView = null;
    target.mDateTV = null;

    // Removing the listeners drops the references that the views held to the fragment through
    // them.
    sorceView.setOnClickListener(null);
    sorceView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    emptyBtnView.setOnClickListener(null);
    emptyBtnView = null;
  }
}
