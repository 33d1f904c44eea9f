/*
 * Fills HostAlbumFragment's bound view fields from an inflated layout and routes clicks on six of
 * those views to its onClick. The constructor looks up each id in source, stores the view in the
 * matching field, and keeps each clickable view in a private field. unbind later uses those saved
 * views to remove the listeners and clears every target field.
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

/**
 * One instance serves one bind; unbind may run only once.
 */
public class HostAlbumFragment_ViewBinding implements Unbinder {
  private HostAlbumFragment target;

  /**
   * These six fields exist only so unbind can remove the listeners it set.
   */
  private View shareBtnView;

  private View sorceTvView;

  private View searchLayoutView;

  private View dateTvView;

  private View moodTvView;

  private View emptyBtnView;

  @UiThread
  public HostAlbumFragment_ViewBinding(final HostAlbumFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'mShareBtn' and method 'onClick'");
    target.mShareBtn = Utils.castView(view, R.id.share_btn, "field 'mShareBtn'", Button.class);
    shareBtnView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so onClick is not
    // run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sorce_tv, "field 'mSorceTV' and method 'onClick'");
    target.mSorceTV = Utils.castView(view, R.id.sorce_tv, "field 'mSorceTV'", TextView.class);
    sorceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchBar' and method 'onClick'");
    // mSearchBar is declared as a plain View, so no cast is made.
    target.mSearchBar = view;
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_tv, "field 'mDateTV' and method 'onClick'");
    target.mDateTV = Utils.castView(view, R.id.date_tv, "field 'mDateTV'", TextView.class);
    dateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // search_tv gets a field but no listener, as it is not among the @OnClick ids.
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'mSearchBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mood_tv, "field 'mMoodBtn' and method 'onClick'");
    target.mMoodBtn = Utils.castView(view, R.id.mood_tv, "field 'mMoodBtn'", TextView.class);
    moodTvView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    HostAlbumFragment target = this.target;
    // Clearing target first makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's view fields are null, so code running after unbind
    // must not touch them.
    target.mShareBtn = null;
    target.mSorceTV = null;
    target.mSearchBar = null;
    target.mDateTV = null;
    target.mSearchBtn = null;
    target.mMoodBtn = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mEmptyBtn = null;
    target.mSearchEmptyView = null;

    // Removing the listeners keeps the views from calling back into the fragment after unbinding.
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    sorceTvView.setOnClickListener(null);
    sorceTvView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    dateTvView.setOnClickListener(null);
    dateTvView = null;
    moodTvView.setOnClickListener(null);
    moodTvView = null;
    emptyBtnView.setOnClickListener(null);
    emptyBtnView = null;
  }
}
