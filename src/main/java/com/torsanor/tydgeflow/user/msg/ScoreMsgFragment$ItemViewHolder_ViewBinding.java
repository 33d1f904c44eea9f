/*
 * Copies the three text views of a score list row from the inflated row view into the holder's
 * fields, and clears them again on unbind. The constructor looks each view up by id and fails if
 * one is missing or is not a TextView; the quoted string names the field in that error.
 */
package com.torsanor.tydgeflow.user.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class ScoreMsgFragment$ItemViewHolder_ViewBinding implements Unbinder {
  private ScoreMsgFragment.ItemViewHolder target;

  @UiThread
  public ScoreMsgFragment$ItemViewHolder_ViewBinding(ScoreMsgFragment.ItemViewHolder target,
      View source) {
    this.target = target;

    target.contentTV = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'timeTV'", TextView.class);
    target.scoreTV = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreMsgFragment.ItemViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTV = null;
    target.timeTV = null;
    target.scoreTV = null;
  }
}
