/*
 * Connects AddFriendActivity to its layout. The constructor looks up the seven bound views, stores
 * them in the activity's fields, and gives the five clickable ones a click listener that forwards
 * to the activity's onClick. It also keeps its own references to those five, so unbind can detach
 * their listeners after clearing the activity's fields; unbind is valid only once.
 */
package com.torsanor.tydgeflow.friend;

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

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  /**
   * Private copies of the clickable views are needed because unbind nulls the activity's fields
   * before removing the listeners.
   */
  private View backBtnView;
  private View searchBarView;
  private View qrCodeViewRef;
  private View scanViewRef;
  private View mobileViewRef;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; castView then throws if the view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores repeat clicks until its re-enable task runs on the main
    // thread, then calls doClick, which routes every tile to the single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_bar, "field 'mSearchBar' and method 'onClick'");
    target.mSearchBar = view;
    searchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode_view, "field 'mQRCodeView' and method 'onClick'");
    target.mQRCodeView = view;
    qrCodeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_view, "field 'mScanView' and method 'onClick'");
    target.mScanView = view;
    scanViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_view, "field 'mMobileView' and method 'onClick'");
    target.mMobileView = view;
    mobileViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two get no click listener; the activity handles the field through its own editor
    // listener.
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchET'", EditText.class);
    target.mSearchTV = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'mSearchTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mSearchBar = null;
    target.mQRCodeView = null;
    target.mScanView = null;
    target.mMobileView = null;
    target.mSearchET = null;
    target.mSearchTV = null;

    // Removing the listeners also drops the anonymous classes' hold on the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    searchBarView.setOnClickListener(null);
    searchBarView = null;
    qrCodeViewRef.setOnClickListener(null);
    qrCodeViewRef = null;
    scanViewRef.setOnClickListener(null);
    scanViewRef = null;
    mobileViewRef.setOnClickListener(null);
    mobileViewRef = null;
  }
}
