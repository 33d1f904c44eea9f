/*
 * Connects BindPhoneNumActivity's fields to views of the inflated layout and routes the four
 * buttons' clicks to its onClick. The constructor looks up each required view by id, casts it
 * where the field needs a subtype, and stores the clickable views so unbind can detach their
 * listeners. unbind clears both the activity's fields and those listeners, and can run only once.
 */
package com.torsanor.tydgeflow.user.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class BindPhoneNumActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null target marks the bindings as already cleared.
   */
  private BindPhoneNumActivity target;

  private View backBtnView;
  private View sendVerifyCodeBtnView;
  private View verifyBtnView;
  private View changeBtnView;

  @UiThread
  public BindPhoneNumActivity_ViewBinding(final BindPhoneNumActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method for the error raised when this id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = view;
    backBtnView = view;
    // DebouncingOnClickListener drops a rapid repeat click, and every listener forwards the
    // clicked view to the single onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCurPhoneTV = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'mCurPhoneTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_btn, "field 'mChangeBTN' and method 'onClick'");
    // castView fails with this description if the found view is not a Button.
    target.mChangeBTN = Utils.castView(view, R.id.change_btn, "field 'mChangeBTN'", Button.class);
    changeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_verify_code_btn, "field 'mVerifyCodeBTN' and method 'onClick'");
    target.mVerifyCodeBTN = Utils.castView(view, R.id.send_verify_code_btn, "field 'mVerifyCodeBTN'", Button.class);
    sendVerifyCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVerifyCodeET = Utils.findRequiredViewAsType(source, R.id.verity_code_et, "field 'mVerifyCodeET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verify_btn, "field 'mVerifyBTN' and method 'onClick'");
    target.mVerifyBTN = Utils.castView(view, R.id.verify_btn, "field 'mVerifyBTN'", Button.class);
    verifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // verify_code_view has no click handler, so it is only assigned and not kept among the views
    // unbind must detach.
    target.mVerifyView = Utils.findRequiredView(source, R.id.verify_code_view, "field 'mVerifyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneNumActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mCurPhoneTV = null;
    target.mChangeBTN = null;
    target.mVerifyCodeBTN = null;
    target.mVerifyCodeET = null;
    target.mVerifyBTN = null;
    target.mVerifyView = null;

    // The listeners still reference the target through onClick, so they are removed from the
    // stored views after the fields are nulled.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    sendVerifyCodeBtnView.setOnClickListener(null);
    sendVerifyCodeBtnView = null;
    verifyBtnView.setOnClickListener(null);
    verifyBtnView = null;
    changeBtnView.setOnClickListener(null);
    changeBtnView = null;
  }
}
