/*
 * Connects FriendFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields, and attaches click listeners that forward to onClick or
 * onSearchClick. Views that got a listener are also kept in this object's own fields so unbind can
 * detach them later. unbind clears the fragment fields and the listeners, and may run only once
 * per instance.
 */
package com.torsanor.tydgeflow.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canlu.view.recycleview.PullRefreshRecyclerView;
import com.torsanor.tydgeflow.R;

public class FriendFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the binding as released.
   */
  private FriendFragment target;

  /**
   * This field and the similar ones below are kept only so unbind can remove the click listener
   * from each clickable view.
   */
  private View moreBtnView;

  private View searchBarView;

  private View searchFriendLayoutView;

  private View searchCancelBtnView;

  private View endDataTvView;

  private View startDataTvView;

  private View searchCancelOptionBtnView;

  private View searchSubmitBtnView;

  /**
   * Must run on the main thread because it touches views and attaches listeners to them.
   */
  @UiThread
  public FriendFragment_ViewBinding(final FriendFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if the id is absent from source. castView
    // throws if the view is not an ImageView, so a layout mismatch shows up at bind time rather
    // than on first use.
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'mMenuBtn' and method 'onClick'");
    target.mMenuBtn = Utils.castView(view, R.id.more_btn, "field 'mMenuBtn'", ImageView.class);
    moreBtnView = view;
    // The debouncing wrapper ignores a click that comes before the main thread has re-enabled
    // clicks after the previous one, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click method go straight into the fragment through findRequiredViewAsType, and
    // this object keeps no field for them.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.feed_list, "field 'mRecyclerView'", PullRefreshRecyclerView.class);
    target.mSearchEmptyView = Utils.findRequiredView(source, R.id.search_empty_view, "field 'mSearchEmptyView'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    view = Utils.findRequiredView(source, R.id.search_bar, "field 'mSearchBar' and method 'onClick'");
    // No cast is needed because the fragment field is a plain View.
    target.mSearchBar = view;
    searchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The panel background is forwarded to onSearchClick like the panel's buttons.
    view = Utils.findRequiredView(source, R.id.search_friend_layout, "field 'mSearchLayout' and method 'onSearchClick'");
    target.mSearchLayout = view;
    searchFriendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_cancel_btn, "field 'mSearchCancelBtn' and method 'onSearchClick'");
    target.mSearchCancelBtn = Utils.castView(view, R.id.search_cancel_btn, "field 'mSearchCancelBtn'", TextView.class);
    searchCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_data_tv, "field 'mStartDateTV' and method 'onSearchClick'");
    target.mStartDateTV = Utils.castView(view, R.id.start_data_tv, "field 'mStartDateTV'", TextView.class);
    startDataTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_data_tv, "field 'mEndDateTV' and method 'onSearchClick'");
    target.mEndDateTV = Utils.castView(view, R.id.end_data_tv, "field 'mEndDateTV'", TextView.class);
    endDataTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    // The radio groups get no listener here; FriendFragment attaches its own in initRecyclerView.
    target.mCommentRG = Utils.findRequiredViewAsType(source, R.id.comment_rg, "field 'mCommentRG'", RadioGroup.class);
    target.mLikeRG = Utils.findRequiredViewAsType(source, R.id.like_rg, "field 'mLikeRG'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.search_cancel_option_btn, "field 'mSearchCancelOptionBtn' and method 'onSearchClick'");
    target.mSearchCancelOptionBtn = Utils.castView(view, R.id.search_cancel_option_btn, "field 'mSearchCancelOptionBtn'", Button.class);
    searchCancelOptionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_submit_btn, "field 'mSubmitSearchBtn' and method 'onSearchClick'");
    target.mSubmitSearchBtn = Utils.castView(view, R.id.search_submit_btn, "field 'mSubmitSearchBtn'", Button.class);
    searchSubmitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every @BindView field so the fragment no longer holds the view tree.
    target.mMenuBtn = null;
    target.mRecyclerView = null;
    target.mSearchEmptyView = null;
    target.mEmptyView = null;
    target.mSearchBar = null;
    target.mSearchLayout = null;
    target.mSearchET = null;
    target.mSearchCancelBtn = null;
    target.mStartDateTV = null;
    target.mEndDateTV = null;
    target.mCommentRG = null;
    target.mLikeRG = null;
    target.mSearchCancelOptionBtn = null;
    target.mSubmitSearchBtn = null;

    // Removes each listener so the views stop referencing this binding and, through it, the
    // fragment.
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    searchBarView.setOnClickListener(null);
    searchBarView = null;
    searchFriendLayoutView.setOnClickListener(null);
    searchFriendLayoutView = null;
    searchCancelBtnView.setOnClickListener(null);
    searchCancelBtnView = null;
    startDataTvView.setOnClickListener(null);
    startDataTvView = null;
    endDataTvView.setOnClickListener(null);
    endDataTvView = null;
    searchCancelOptionBtnView.setOnClickListener(null);
    searchCancelOptionBtnView = null;
    searchSubmitBtnView.setOnClickListener(null);
    searchSubmitBtnView = null;
  }
}
