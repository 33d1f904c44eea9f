/*
 * Binds NoticeMsgActivity's list view and back button from the inflated layout and sends
 * back-button clicks to onClick through a debouncing listener. unbind clears both fields, then
 * detaches the listener through the saved backBtnView, and may be called only once.
 */
package com.torsanor.tydgeflow.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class NoticeMsgActivity_ViewBinding implements Unbinder {
  private NoticeMsgActivity target;

  private View backBtnView;

  @UiThread
  public NoticeMsgActivity_ViewBinding(NoticeMsgActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeMsgActivity target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mBackBtn = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
