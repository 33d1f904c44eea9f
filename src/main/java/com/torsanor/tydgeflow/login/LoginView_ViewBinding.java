/*
 * Connects a LoginView to its inflated layout. The constructor looks up each required view in
 * source and stores it in the matching LoginView field. Clicks on the register, forget-password
 * and login buttons go to onClick, and clicks on the three third-party login icons go to
 * onAuthorizeClick. The clickable views are also held here, so unbind can detach their listeners
 * and null every field it set. After that, a second unbind is refused.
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

public class LoginView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private LoginView target;

  /**
   * Clickable views are kept privately because unbind must remove their listeners even after the
   * target fields are nulled.
   */
  private View viewRegisterBtn;

  private View viewForgetBtn;

  private View viewLoginBtn;

  private View viewQqLoginBtn;

  private View viewWxLoginBtn;

  private View viewWeiboLoginBtn;

  @UiThread
  public LoginView_ViewBinding(final LoginView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that exception's message.
    target.mHeadIV = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'mHeadIV'", ImageView.class);
    target.mAcccountET = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'mAcccountET'", EditText.class);
    target.mPwdET = Utils.findRequiredViewAsType(source, R.id.pwd_et, "", EditText.class);
    // The lookup is split into findRequiredView and castView so the untyped view can take the
    // click listener and be remembered for unbind.
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'mResigterBTN' and method 'onClick'");
    target.mResigterBTN = Utils.castView(view, R.id.register_btn, "field 'mResigterBTN'", TextView.class);
    viewRegisterBtn = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_btn, "field 'mForgetPwdBTN' and method 'onClick'");
    target.mForgetPwdBTN = Utils.castView(view, R.id.forget_btn, "field 'mForgetPwdBTN'", TextView.class);
    viewForgetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBTN' and method 'onClick'");
    target.mLoginBTN = Utils.castView(view, R.id.login_btn, "field 'mLoginBTN'", Button.class);
    viewLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three third-party icons share one handler, onAuthorizeClick, which must tell them apart
    // by the view passed in.
    view = Utils.findRequiredView(source, R.id.qq_login_btn, "field 'mQQLoginBtn' and method 'onAuthorizeClick'");
    target.mQQLoginBtn = Utils.castView(view, R.id.qq_login_btn, "field 'mQQLoginBtn'", ImageView.class);
    viewQqLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthorizeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_login_btn, "field 'mWXLoginBtn' and method 'onAuthorizeClick'");
    target.mWXLoginBtn = Utils.castView(view, R.id.wx_login_btn, "field 'mWXLoginBtn'", ImageView.class);
    viewWxLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthorizeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_login_btn, "field 'mWeiboLoginBtn' and method 'onAuthorizeClick'");
    target.mWeiboLoginBtn = Utils.castView(view, R.id.weibo_login_btn, "field 'mWeiboLoginBtn'", ImageView.class);
    viewWeiboLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthorizeClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginView target = this.target;
    // A second unbind fails here rather than reaching the already-nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a destroyed layout.
    target.mHeadIV = null;
    target.mAcccountET = null;
    target.mPwdET = null;
    target.mResigterBTN = null;
    target.mForgetPwdBTN = null;
    target.mLoginBTN = null;
    target.mQQLoginBtn = null;
    target.mWXLoginBtn = null;
    target.mWeiboLoginBtn = null;

    // Removing each listener breaks the link from the view to the fragment, which every anonymous
    // listener captured as target.
    viewRegisterBtn.setOnClickListener(null);
    viewRegisterBtn = null;
    viewForgetBtn.setOnClickListener(null);
    viewForgetBtn = null;
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewQqLoginBtn.setOnClickListener(null);
    viewQqLoginBtn = null;
    viewWxLoginBtn.setOnClickListener(null);
    viewWxLoginBtn = null;
    viewWeiboLoginBtn.setOnClickListener(null);
    viewWeiboLoginBtn = null;
  }
}
