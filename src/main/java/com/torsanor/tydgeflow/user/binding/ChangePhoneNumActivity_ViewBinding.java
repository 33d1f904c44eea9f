/*
 * Binds ChangePhoneNumActivity's fields to views in its layout and forwards clicks on the
 * send-code, next and back controls to its onClick. The constructor looks up each required view by
 * id, casts it to the field's type and keeps the three clickable views. unbind nulls the fields,
 * detaches those listeners, and throws if called a second time.
 */
package com.torsanor.tydgeflow.user.binding;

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

public class ChangePhoneNumActivity_ViewBinding implements Unbinder {
  private ChangePhoneNumActivity target;

  private View sendCheckCodeBtnView;
  private View nextBtnView;
  private View backBtnView;

  @UiThread
  public ChangePhoneNumActivity_ViewBinding(final ChangePhoneNumActivity target, View source) {
    this.target = target;

    View view;
    // The two text inputs get no listener and so are not stored for unbinding.
    target.mPhoneET = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneET'", EditText.class);
    target.mCheckCodeET = Utils.findRequiredViewAsType(source, R.id.verifity_code_et, "field 'mCheckCodeET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_verifity_code_btn, "field 'mCheckCodeBTN' and method 'onClick'");
    // The send-code control is cast to TextView to match the field; a view of another class fails
    // here with this description in the message.
    target.mCheckCodeBTN = Utils.castView(view, R.id.send_verifity_code_btn, "field 'mCheckCodeBTN'", TextView.class);
    sendCheckCodeBtnView = view;
    // Each DebouncingOnClickListener forwards to the one onClick, which tells the controls apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mSubmitBTN' and method 'onClick'");
    target.mSubmitBTN = Utils.castView(view, R.id.next_btn, "field 'mSubmitBTN'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBTN' and method 'onClick'");
    target.mBackBTN = Utils.castView(view, R.id.back_btn, "field 'mBackBTN'", ImageView.class);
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
    ChangePhoneNumActivity target = this.target;
    // Clearing target first marks the binding as used, so a later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneET = null;
    target.mCheckCodeET = null;
    target.mCheckCodeBTN = null;
    target.mSubmitBTN = null;
    target.mBackBTN = null;

    // The listeners hold the target through onClick, so they are detached from the stored views as
    // well.
    sendCheckCodeBtnView.setOnClickListener(null);
    sendCheckCodeBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
