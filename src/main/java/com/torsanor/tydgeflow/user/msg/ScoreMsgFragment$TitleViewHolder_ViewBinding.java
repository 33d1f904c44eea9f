/*
 * Fills the month, gained and used text views of the score header row from the inflated header
 * view, and nulls them on unbind. Each lookup is by id and must find a TextView, or construction
 * fails with the quoted field name in the message.
 */
package com.torsanor.tydgeflow.user.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class ScoreMsgFragment$TitleViewHolder_ViewBinding implements Unbinder {
  private ScoreMsgFragment.TitleViewHolder target;

  @UiThread
  public ScoreMsgFragment$TitleViewHolder_ViewBinding(ScoreMsgFragment.TitleViewHolder target,
      View source) {
    this.target = target;

    target.geteTV = Utils.findRequiredViewAsType(source, R.id.gate_tv, "field 'geteTV'", TextView.class);
    target.usedTV = Utils.findRequiredViewAsType(source, R.id.used_tv, "field 'usedTV'", TextView.class);
    target.monthTV = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreMsgFragment.TitleViewHolder target = this.target;
    // Clearing twice is rejected, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.geteTV = null;
    target.usedTV = null;
    target.monthTV = null;
  }
}
