/*
 * Connects a ResetPwdView to its layout. It stores the two password fields and two buttons in the
 * fragment and sends submit and back clicks through debounced listeners to onClick. unbind
 * reverses all of this once.
 */
package com.torsanor.tydgeflow.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class ResetPwdView_ViewBinding implements Unbinder {
  private ResetPwdView target;

  /**
   * Kept so unbind can remove the listeners set on these views.
   */
  private View viewSubmitBtn;

  private View viewBackBtn;

  @UiThread
  public ResetPwdView_ViewBinding(final ResetPwdView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has a different type.
    target.mPwdET = Utils.findRequiredViewAsType(source, R.id.setpwd_et, "", EditText.class);
    target.mSubmitPwdET = Utils.findRequiredViewAsType(source, R.id.submit_pwd_et, "field 'mSubmitPwdET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBTN' and method 'onClick'");
    target.mSubmitBTN = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBTN'", Button.class);
    viewSubmitBtn = view;
    // Both buttons route to the same onClick, which switches on the view id.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdView target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwdET = null;
    target.mSubmitPwdET = null;
    target.mSubmitBTN = null;
    target.mBackBTN = null;

    // Removing the listeners releases the fragment captured by each anonymous listener.
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
