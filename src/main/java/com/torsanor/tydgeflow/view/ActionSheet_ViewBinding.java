/*
 * Binds ActionSheet's container, panel and content views from its inflated layout, and routes
 * clicks on the container to its onClick. The click goes through DebouncingOnClickListener, which
 * ignores further taps until the current one has been handled. unbind nulls the fields and
 * detaches that listener.
 */
package com.torsanor.tydgeflow.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class ActionSheet_ViewBinding implements Unbinder {
  private ActionSheet target;

  /**
   * Kept here so unbind can remove the click listener after the target's own field is cleared.
   */
  private View containerView;

  @UiThread
  public ActionSheet_ViewBinding(final ActionSheet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.container_view, "field 'mContainerView' and method 'onClick'");
    // The view is found once and then cast, because it is both a field and the click source.
    target.mContainerView = Utils.castView(view, R.id.container_view, "field 'mContainerView'", RelativeLayout.class);
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mActionView = Utils.findRequiredViewAsType(source, R.id.action_view, "field 'mActionView'", RelativeLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerView = null;
    target.mActionView = null;
    target.mContentView = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
