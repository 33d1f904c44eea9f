/*
 * Connects a RegisterView to its layout. Required views are looked up and stored in the fragment's
 * fields. The send-code, register and back buttons each get a debounced listener that calls the
 * fragment's single onClick. unbind nulls those fields, removes the three listeners and marks the
 * binding cleared, so a second call throws.
 */
package com.torsanor.tydgeflow.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class RegisterView_ViewBinding implements Unbinder {
  private RegisterView target;

  /**
   * Held only so unbind can detach their listeners.
   */
  private View viewSendVerifityCodeBtn;

  private View viewRegisterBtn;

  private View viewBackBtn;

  @UiThread
  public RegisterView_ViewBinding(final RegisterView target, View source) {
    this.target = target;

    View view;
    target.mPhoneET = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneET'", EditText.class);
    target.mCheckCodeET = Utils.findRequiredViewAsType(source, R.id.verifity_code_et, "field 'mCheckCodeET'", EditText.class);
    // Bindings follow layout lookup order, not field order; a missing id fails here with an
    // exception naming the field.
    view = Utils.findRequiredView(source, R.id.send_verifity_code_btn, "field 'mCheckCodeBTN' and method 'onClick'");
    target.mCheckCodeBTN = Utils.castView(view, R.id.send_verifity_code_btn, "field 'mCheckCodeBTN'", Button.class);
    viewSendVerifityCodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPwdET = Utils.findRequiredViewAsType(source, R.id.setpwd_et, "", EditText.class);
    target.mSubmitPwdET = Utils.findRequiredViewAsType(source, R.id.submit_pwd_et, "field 'mSubmitPwdET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'mRigisterBTN' and method 'onClick'");
    target.mRigisterBTN = Utils.castView(view, R.id.register_btn, "field 'mRigisterBTN'", Button.class);
    viewRegisterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBTN' and method 'onClick'");
    target.mBackBTN = Utils.castView(view, R.id.back_btn, "field 'mBackBTN'", ImageView.class);
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The terms TextView is bound without a click listener, because its link behavior comes from
    // spans set in onViewCreated.
    target.mProtoclTV = Utils.findRequiredViewAsType(source, R.id.register_tips_tv, "field 'mProtoclTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterView target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneET = null;
    target.mCheckCodeET = null;
    target.mCheckCodeBTN = null;
    target.mPwdET = null;
    target.mSubmitPwdET = null;
    target.mRigisterBTN = null;
    target.mBackBTN = null;
    target.mProtoclTV = null;

    // Detaching the listeners drops each anonymous listener's captured reference to the fragment.
    viewSendVerifityCodeBtn.setOnClickListener(null);
    viewSendVerifityCodeBtn = null;
    viewRegisterBtn.setOnClickListener(null);
    viewRegisterBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
