/*
 * Finds each view of CustomDialog's layout by id, assigns it to the dialog's fields, and nulls
 * them all on unbind. Text views and buttons are checked against their class; a missing view or a
 * wrong class stops construction with the quoted field name.
 */
package com.torsanor.tydgeflow.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class CustomDialog_ViewBinding implements Unbinder {
  private CustomDialog target;

  @UiThread
  public CustomDialog_ViewBinding(CustomDialog target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTV'", TextView.class);
    target.mLeftBTN = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'mLeftBTN'", Button.class);
    target.mRightBTN = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRightBTN'", Button.class);
    // The two divider lines are plain Views, so no type cast is needed.
    target.mVerLine = Utils.findRequiredView(source, R.id.ver_line, "field 'mVerLine'");
    target.mHorLine = Utils.findRequiredView(source, R.id.hor_line, "field 'mHorLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomDialog target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mTitleTV = null;
    target.mContentTV = null;
    target.mLeftBTN = null;
    target.mRightBTN = null;
    target.mVerLine = null;
    target.mHorLine = null;
  }
}
