/*
 * Fills the view fields of an UpdateDialog from an inflated view tree and later clears them.
 * ButterKnife.bind in the dialog's constructor creates an instance of this class.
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

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name goes into that error message.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTV'", TextView.class);
    target.mLeftBTN = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'mLeftBTN'", Button.class);
    target.mRightBTN = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRightBTN'", Button.class);
    // The divider lines are needed only as plain Views, so no type check is made.
    target.mVerLine = Utils.findRequiredView(source, R.id.ver_line, "field 'mVerLine'");
    target.mHorLine = Utils.findRequiredView(source, R.id.hor_line, "field 'mHorLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw the exception above instead of nulling the
    // fields again.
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
