/*
 * Connects PaymentHistoryActivity to its back button and list view, and forwards back-button
 * clicks to the activity's onClick. The clicked view is kept in viewBackBtn so unbind can detach
 * its listener after clearing the activity's fields. unbind throws if called a second time.
 */
package com.torsanor.tydgeflow.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class PaymentHistoryActivity_ViewBinding implements Unbinder {
  private PaymentHistoryActivity target;

  private View viewBackBtn;

  @UiThread
  public PaymentHistoryActivity_ViewBinding(final PaymentHistoryActivity target, View source) {
    this.target = target;

    View view;
    // The back button serves both a field and a click method, so it is looked up once as a plain
    // view, then cast for the field.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PaymentHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mListView = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
