/*
 * Wires SaveActionSheet to a view tree: the constructor finds each required view by id, casts it
 * into the dialog's fields, and attaches listeners that forward grid item taps to onItemClick and
 * button taps to onClick. The views that received listeners are kept so that unbind can detach
 * those listeners and clear every field.
 */
package com.torsanor.tydgeflow.paint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class SaveActionSheet_ViewBinding implements Unbinder {
  private SaveActionSheet target;

  /**
   * Kept only so that unbind can remove the listeners set on these views.
   */
  private View moodGridView;

  private View saveView;
  private View hideView;

  @UiThread
  public SaveActionSheet_ViewBinding(final SaveActionSheet target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variants throw when the id is absent from source or the view
    // has the wrong type, so a layout missing any of these views fails at binding time rather than
    // later.
    target.mTitleET = Utils.findRequiredViewAsType(source, R.id.save_title_et, "field 'mTitleET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save_gridview, "field 'mMoodGV' and method 'onItemClick'");
    target.mMoodGV = Utils.castView(view, R.id.save_gridview, "field 'mMoodGV'", GridView.class);
    moodGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onClick'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", Button.class);
    saveView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it after
    // the previous click, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_hide_btn, "field 'mHideBtn' and method 'onClick'");
    target.mHideBtn = Utils.castView(view, R.id.save_hide_btn, "field 'mHideBtn'", Button.class);
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.contentView = Utils.findRequiredView(source, R.id.container_view, "field 'contentView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    SaveActionSheet target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleET = null;
    target.mMoodGV = null;
    target.mSaveBtn = null;
    target.mHideBtn = null;
    target.contentView = null;

    ((AdapterView<?>) moodGridView).setOnItemClickListener(null);
    moodGridView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    hideView.setOnClickListener(null);
    hideView = null;
  }
}
