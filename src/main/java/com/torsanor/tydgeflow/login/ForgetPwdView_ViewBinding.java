/*
 * Wires a ForgetPwdView to its inflated layout: it finds five views by id, fills the fragment's
 * fields, and sends clicks from the send-code, next and back views to the fragment's single
 * onClick. The three clickable views are kept so unbind can detach their listeners. The target
 * field doubles as the bound flag, so unbind may run only once.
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

public class ForgetPwdView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are gone.
   */
  private ForgetPwdView target;

  private View sendCodeView;
  private View submitView;
  private View backView;
  @UiThread
  public ForgetPwdView_ViewBinding(ForgetPwdView binder, View source) {
    this.target = binder;

        // A missing id throws during binding, with the quoted field name in the exception message.
        binder.mPhoneET = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneET'", EditText.class);
        binder.mCheckCodeET = Utils.findRequiredViewAsType(source, R.id.verifity_code_et, "field 'mCheckCodeET'", EditText.class);
        View castedView = Utils.findRequiredView(source, R.id.send_verifity_code_btn, "field 'mCheckCodeBTN' and method 'onClick'");
        binder.mCheckCodeBTN = Utils.castView(castedView, R.id.send_verifity_code_btn, "field 'mCheckCodeBTN'", TextView.class);
        sendCodeView = castedView;
        castedView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            binder.onClick(v);
          }
        });
        // This view fills mNextBTN; submitView and mNextBTN have different names but refer to the
        // same next_btn view.
        castedView = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBTN' and method 'onClick'");
        binder.mNextBTN = Utils.castView(castedView, R.id.next_btn, "field 'mNextBTN'", Button.class);
        submitView = castedView;
        // Each listener captures the fragment, so the fragment stays reachable through the view
        // until unbind removes the listener.
        castedView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            binder.onClick(v);
          }
        });
        castedView = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBTN' and method 'onClick'");
        binder.mBackBTN = Utils.castView(castedView, R.id.back_btn, "field 'mBackBTN'", ImageView.class);
        backView = castedView;
        castedView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            binder.onClick(v);
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdView binder = this.target;
    if (binder == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above instead of touching
    // null views.
    this.target = null;

        binder.mPhoneET = null;
        binder.mCheckCodeET = null;
        binder.mCheckCodeBTN = null;
        binder.mNextBTN = null;
        binder.mBackBTN = null;

        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;
  }
}
