/*
 * Connects a BindPhoneNumView to its inflated layout. The constructor looks up five views by id,
 * stores them in the fragment's fields and attaches click listeners to three of them, all of which
 * call the fragment's onClick. It keeps those three views itself so unbind can detach the
 * listeners. A null target marks the binding as already cleared, so each binding can be unbound
 * only once.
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

public class BindPhoneNumView_ViewBinding implements Unbinder {
  private BindPhoneNumView target;

  /**
   * Held only so unbind can remove the listeners set in the constructor.
   */
  private View sendCodeView;
  private View submitView;
  private View backView;
  @UiThread
  public BindPhoneNumView_ViewBinding(BindPhoneNumView binder, View source) {
    this.target = binder;

        // Each required lookup throws when the id is absent from the layout, naming the field in
        // the message, so a layout without one of these ids fails at bind time rather than on a
        // later click.
        binder.mPhoneET = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneET'", EditText.class);
        binder.mCheckCodeET = Utils.findRequiredViewAsType(source, R.id.verifity_code_et, "field 'mCheckCodeET'", EditText.class);
        // The view is fetched once and then cast, because the same object both fills the field and
        // receives the listener.
        View castedView = Utils.findRequiredView(source, R.id.send_verifity_code_btn, "field 'mCheckCodeBTN' and method 'onClick'");
        binder.mCheckCodeBTN = Utils.castView(castedView, R.id.send_verifity_code_btn, "field 'mCheckCodeBTN'", TextView.class);
        sendCodeView = castedView;
        // ButterKnife's debouncing listener ignores clicks until a re-enable posted to the main
        // thread after the accepted click has run, so one fast double tap calls onClick once.
        castedView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            binder.onClick(v);
          }
        });
        castedView = Utils.findRequiredView(source, R.id.next_btn, "field 'mSubmitBTN' and method 'onClick'");
        binder.mSubmitBTN = Utils.castView(castedView, R.id.next_btn, "field 'mSubmitBTN'", Button.class);
        submitView = castedView;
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
    BindPhoneNumView binder = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (binder == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        binder.mPhoneET = null;
        binder.mCheckCodeET = null;
        binder.mCheckCodeBTN = null;
        binder.mSubmitBTN = null;
        binder.mBackBTN = null;

        // Removing the listeners drops the anonymous listeners, which hold the fragment, so the
        // views no longer reference it.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;
  }
}
