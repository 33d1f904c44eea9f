/*
 * Connects the views of ShareActivity's layout to its fields and click handler, and undoes this on
 * unbind. The constructor looks up each required id under the source view and casts it where the
 * field has a narrower type. For the eight clickable ids it keeps the view and installs a listener
 * that forwards to ShareActivity.onClick. unbind clears the activity's fields and those listeners,
 * and it may run only once.
 */
package com.torsanor.tydgeflow.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

/**
 * ButterKnife.bind(this) in ShareActivity.onCreate finds this class from the activity's class name
 * and builds it with the window's decor view as source.
 */
public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private ShareActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View backBtnView;

  private View searchBarView;

  private View searchCancelBtnView;

  private View searchCancelOptionBtnView;

  private View searchSubmitBtnView;

  private View endDataView;

  private View startDataView;

  private View emptyBtnView;

  /**
   * Each lookup throws if the id is not in the layout, and a wrong widget type fails in castView.
   * The description string names the field and method in that error message.
   */
  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
    backBtnView = view;
    // DebouncingOnClickListener drops a click that arrives straight after another one, until the
    // main thread re-enables clicks, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mSearchBar is a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.search_bar, "field 'mSearchBar' and method 'onClick'");
    target.mSearchBar = view;
    searchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click binding are looked up and typed in one step and are not kept here.
    target.mSearchLayout = Utils.findRequiredView(source, R.id.search_input_layout, "field 'mSearchLayout'");
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_cancel_btn, "field 'mSearchCancelBtn' and method 'onClick'");
    target.mSearchCancelBtn = Utils.castView(view, R.id.search_cancel_btn, "field 'mSearchCancelBtn'", TextView.class);
    searchCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mSearchEmptyView = Utils.findRequiredView(source, R.id.search_empty_view, "field 'mSearchEmptyView'");
    target.mSearchOptionLayout = Utils.findRequiredView(source, R.id.search_option_layout, "field 'mSearchOptionLayout'");
    view = Utils.findRequiredView(source, R.id.start_data_tv, "field 'mStartDataTV' and method 'onClick'");
    target.mStartDataTV = Utils.castView(view, R.id.start_data_tv, "field 'mStartDataTV'", TextView.class);
    startDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_data_tv, "field 'mEndDataTV' and method 'onClick'");
    target.mEndDataTV = Utils.castView(view, R.id.end_data_tv, "field 'mEndDataTV'", TextView.class);
    endDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCommentRG = Utils.findRequiredViewAsType(source, R.id.search_comment_rg, "field 'mCommentRG'", RadioGroup.class);
    target.mLikeRG = Utils.findRequiredViewAsType(source, R.id.search_like_rg, "field 'mLikeRG'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.search_submit_btn, "field 'mSearchSubmitBtn' and method 'onClick'");
    target.mSearchSubmitBtn = Utils.castView(view, R.id.search_submit_btn, "field 'mSearchSubmitBtn'", Button.class);
    searchSubmitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.feed_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_cancel_option_btn, "field 'mSearchCancelOptionBtn' and method 'onClick'");
    target.mSearchCancelOptionBtn = Utils.castView(view, R.id.search_cancel_option_btn, "field 'mSearchCancelOptionBtn'", Button.class);
    searchCancelOptionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_btn, "field 'mEmptyBtn' and method 'onClick'");
    target.mEmptyBtn = Utils.castView(view, R.id.empty_btn, "field 'mEmptyBtn'", Button.class);
    emptyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws because target is already null. After this, every bound view field of the
   * activity is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSearchBar = null;
    target.mSearchLayout = null;
    target.mSearchET = null;
    target.mSearchCancelBtn = null;
    target.mEmptyView = null;
    target.mSearchEmptyView = null;
    target.mSearchOptionLayout = null;
    target.mStartDataTV = null;
    target.mEndDataTV = null;
    target.mCommentRG = null;
    target.mLikeRG = null;
    target.mSearchSubmitBtn = null;
    target.mRecyclerView = null;
    target.mSearchCancelOptionBtn = null;
    target.mEmptyBtn = null;

    // The kept references are needed here because the activity's fields were already cleared
    // above.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    searchBarView.setOnClickListener(null);
    searchBarView = null;
    searchCancelBtnView.setOnClickListener(null);
    searchCancelBtnView = null;
    startDataView.setOnClickListener(null);
    startDataView = null;
    endDataView.setOnClickListener(null);
    endDataView = null;
    searchSubmitBtnView.setOnClickListener(null);
    searchSubmitBtnView = null;
    searchCancelOptionBtnView.setOnClickListener(null);
    searchCancelOptionBtnView = null;
    emptyBtnView.setOnClickListener(null);
    emptyBtnView = null;
  }
}
