/*
 * Finds CollectListActivity's back button, pull-refresh list and empty view in the layout and
 * stores them in its fields. No listeners are attached here, because the activity sets its own in
 * initViews. unbind nulls the three fields and throws if the bindings were already cleared.
 */
package com.torsanor.tydgeflow.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canlu.view.recycleview.PullRefreshRecyclerView;
import com.torsanor.tydgeflow.R;

public class CollectListActivity_ViewBinding implements Unbinder {
  private CollectListActivity target;

  @UiThread
  public CollectListActivity_ViewBinding(final CollectListActivity target, View source) {
    this.target = target;

    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", PullRefreshRecyclerView.class);
    // The empty view is bound as a plain View, so any widget type under that id is accepted.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;

  }
}
