/*
 * Binds EditNameActivity's text field and its back and clear buttons from the layout, checking
 * each view's type, and attaches no listeners. unbind nulls those fields once and throws
 * IllegalStateException on a second call.
 */
package com.torsanor.tydgeflow.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mEditText'", EditText.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'mBackBtn'", Button.class);
    target.mClearBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn, "field 'mClearBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNameActivity target = this.target;
    // target is checked and cleared before the fields are nulled, so only the first unbind gets
    // past this line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mBackBtn = null;
    target.mClearBtn = null;

  }
}
