/*
 * Binds ContactActivity's annotated view fields and click handler. The constructor looks up each
 * view by id in source and assigns it to the activity's field. For the four clickable views it
 * attaches a debouncing listener that forwards to target.onClick and keeps the view so it can be
 * detached later. unbind nulls the fields and removes those listeners, and the target reference
 * also marks whether unbinding has already happened.
 */
package com.torsanor.tydgeflow.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class ContactActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind. Its null state makes a second unbind fail.
   */
  private ContactActivity target;

  private View backBtnView;

  private View searchBarView;

  private View newFriendItemView;

  private View guideView;

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
    backBtnView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach doClick, so onClick does
    // not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_bar, "field 'mSearchBar' and method 'onClick'");
    target.mSearchBar = view;
    searchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views have no click handler, so they are cast to their types and no extra
    // reference is kept.
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchET'", EditText.class);
    target.mSearchTV = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'mSearchTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.new_friend_item, "field 'mNewFriendItemView' and method 'onClick'");
    target.mNewFriendItemView = view;
    newFriendItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gudie_view, "field 'mGudieView' and method 'onClick'");
    target.mGudieView = view;
    guideView = view;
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
    ContactActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSearchBar = null;
    target.mSearchET = null;
    target.mSearchTV = null;
    target.mRecyclerView = null;
    target.mNewFriendItemView = null;
    target.mGudieView = null;

    // Removing the listeners drops the views' reference to the activity through the anonymous
    // listeners.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    searchBarView.setOnClickListener(null);
    searchBarView = null;
    newFriendItemView.setOnClickListener(null);
    newFriendItemView = null;
    guideView.setOnClickListener(null);
    guideView = null;
  }
}
