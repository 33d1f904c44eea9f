/*
 * Connects an AccountManagerActivity to its layout. The constructor finds each required view under
 * the source view and stores it in the activity's fields. Clicks on eight of those views go
 * through debouncing listeners to the activity's single onClick method. The binding keeps its own
 * references to the eight clickable views so that unbind can detach their listeners later. unbind
 * clears the activity's fields, removes the listeners and drops the references, and it throws if
 * it is called again.
 */
package com.torsanor.tydgeflow.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private AccountManagerActivity target;

  /**
   * The clickable views are kept here as well as in the activity's fields, so unbind can still
   * reach them after it has nulled the target's fields.
   */
  private View backBtnView;

  private View headLayoutView;

  private View qrCodeLayoutView;

  private View nameLayoutView;

  private View sexLayoutView;

  private View ageLayoutView;

  private View areaLayoutView;

  private View groupLayoutView;

  @UiThread
  public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = view;
    backBtnView = view;
    // A DebouncingOnClickListener ignores a rapid repeat click that follows a handled one. Each
    // handler passes the clicked view to target.onClick, which has to tell the eight rows apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_layout, "field 'mHeadView' and method 'onClick'");
    target.mHeadView = view;
    headLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qcode_layout, "field 'mQrCodeView' and method 'onClick'");
    target.mQrCodeView = view;
    qrCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_layout, "field 'mNameView' and method 'onClick'");
    target.mNameView = view;
    nameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_layout, "field 'mSexView' and method 'onClick'");
    target.mSexView = view;
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.age_layout, "field 'mAgeView' and method 'onClick'");
    target.mAgeView = view;
    ageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area_layout, "field 'mAreaView' and method 'onClick'");
    target.mAreaView = view;
    areaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_layout, "field 'mGroupView' and method 'onClick'");
    target.mGroupView = view;
    groupLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These display views only receive values and get no listeners, so unbind only nulls them.
    // findRequiredViewAsType also checks that each view is of the given class.
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'mHeadImage'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTV'", TextView.class);
    target.mSexTV = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'mSexTV'", TextView.class);
    target.mAgeTV = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mAgeTV'", TextView.class);
    target.mAreaTV = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'mAreaTV'", TextView.class);
    target.mGroupTV = Utils.findRequiredViewAsType(source, R.id.group__tv, "field 'mGroupTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagerActivity target = this.target;
    // unbind works once only. target is nulled just below, so a second call finds null here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field in the activity reads null, so activity code that touches
    // them after unbind gets a NullPointerException.
    target.mBackBtn = null;
    target.mHeadView = null;
    target.mQrCodeView = null;
    target.mNameView = null;
    target.mSexView = null;
    target.mAgeView = null;
    target.mAreaView = null;
    target.mGroupView = null;
    target.mHeadImage = null;
    target.mNameTV = null;
    target.mSexTV = null;
    target.mAgeTV = null;
    target.mAreaTV = null;
    target.mGroupTV = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so removing them ends the views' hold on the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
    qrCodeLayoutView.setOnClickListener(null);
    qrCodeLayoutView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    ageLayoutView.setOnClickListener(null);
    ageLayoutView = null;
    areaLayoutView.setOnClickListener(null);
    areaLayoutView = null;
    groupLayoutView.setOnClickListener(null);
    groupLayoutView = null;
  }
}
