/*
 * Wires a DraftActvitiy to its layout when ButterKnife.bind(this) runs in onCreate. It fills the
 * grid field and the three button fields, and sends clicks on all three buttons to the one
 * onClick, which tells them apart by view id. unbind clears the fields and removes the listeners.
 */
package com.torsanor.tydgeflow.paint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class DraftActvitiy_ViewBinding implements Unbinder {
  private DraftActvitiy target;

  /**
   * The buttons are kept here as well as on the activity, because unbind nulls the activity's
   * fields before it removes the listeners.
   */
  private View deleteButtonRef;
  private View useButtonRef;
  private View backButtonRef;

  @UiThread
  public DraftActvitiy_ViewBinding(DraftActvitiy target, View source) {
    this.target = target;

    // Throws when feed_list is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.feed_list, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'onClick'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", Button.class);
    deleteButtonRef = view;
    // Debouncing ignores a quick second tap, so one press cannot, for example, start two deletes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_btn, "field 'mUseBtn' and method 'onClick'");
    target.mUseBtn = Utils.castView(view, R.id.use_btn, "field 'mUseBtn'", Button.class);
    useButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
    backButtonRef = view;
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
    DraftActvitiy target = this.target;
    // Works once; a second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mDeleteBtn = null;
    target.mUseBtn = null;
    target.mBackBtn = null;

    deleteButtonRef.setOnClickListener(null);
    deleteButtonRef = null;
    useButtonRef.setOnClickListener(null);
    useButtonRef = null;
    backButtonRef.setOnClickListener(null);
    backButtonRef = null;
  }
}
