/*
 * Binds BindingAccountActivity's five view fields from its layout. Clicks on the back button, the
 * login button and the phone-binding row go through debouncing listeners to the activity's
 * onClick. References to those three clickable views are kept here so unbind can remove their
 * listeners. unbind clears the activity's fields and the listeners, and it throws if called again
 * after the target has been cleared.
 */
package com.torsanor.tydgeflow.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class BindingAccountActivity_ViewBinding implements Unbinder {
  private BindingAccountActivity target;

  private View backBtnView;

  private View loginBtnView;

  private View phoneBindingItemView;

  @UiThread
  public BindingAccountActivity_ViewBinding(final BindingAccountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = view;
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNickTV = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'mNickTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBTN' and method 'onClick'");
    // The login view is first looked up without a type, so the same reference can host the
    // listener. castView then checks that it is a Button before storing it in mLoginBTN.
    target.mLoginBTN = Utils.castView(view, R.id.login_btn, "field 'mLoginBTN'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_binding_item, "field 'mPhoneBindingItem' and method 'onClick'");
    target.mPhoneBindingItem = view;
    phoneBindingItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoneNumTV = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'mPhoneNumTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingAccountActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mNickTV = null;
    target.mLoginBTN = null;
    target.mPhoneBindingItem = null;
    target.mPhoneNumTV = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    phoneBindingItemView.setOnClickListener(null);
    phoneBindingItemView = null;
  }
}
