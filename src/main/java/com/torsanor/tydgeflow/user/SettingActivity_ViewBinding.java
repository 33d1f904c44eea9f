/*
 * Wires SettingActivity's five views. It assigns the back and logout buttons and the three row
 * layouts to the activity's fields. Each gets a debouncing click listener that calls the
 * activity's single onClick, which then branches on the view id. Each clicked view is also kept in
 * its own field, so unbind can remove the listeners after nulling the activity's fields.
 */
package com.torsanor.tydgeflow.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewBackBtn;

  private View viewContact;

  private View viewLogout;

  private View viewProtocol;

  private View viewAbout;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each view is found once without a type, then cast only where the activity field is a Button.
    // The layouts are stored as plain views.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", Button.class);
    viewBackBtn = view;
    // The debouncing listener keeps fast double taps from triggering the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_layout, "field 'contactView' and method 'onClick'");
    target.contactView = view;
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol_layout, "field 'protoclView' and method 'onClick'");
    target.protoclView = view;
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "field 'aboutView' and method 'onClick'");
    target.aboutView = view;
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'onClick'");
    target.logoutBtn = Utils.castView(view, R.id.logout_btn, "field 'logoutBtn'", Button.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.contactView = null;
    target.protoclView = null;
    target.aboutView = null;
    target.logoutBtn = null;

    // Removing the listeners drops their hold on the activity, which they reach through the
    // captured target.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
