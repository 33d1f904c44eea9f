/*
 * Wires a SaveAlbumDialog to its layout: fills the four view fields and forwards grid item taps
 * and close button clicks to the dialog's handlers. On unbind it clears the fields and removes
 * both listeners.
 */
package com.torsanor.tydgeflow.newpaint.view;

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

public class SaveAlbumDialog_ViewBinding implements Unbinder {
  private SaveAlbumDialog target;

  /**
   * The grid and close button are kept here as well as on the target, because unbind nulls the
   * target's fields first and still needs these views to remove their listeners.
   */
  private View gridViewRef;
  private View closeButtonRef;

  @UiThread
  public SaveAlbumDialog_ViewBinding(SaveAlbumDialog target, View source) {
    this.target = target;

    target.nameET = Utils.findRequiredViewAsType(source, R.id.save_title_et, "field 'nameET'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.save_gridview, "field 'moodGV' and method 'onItemClick'");
    target.moodGV = Utils.castView(view, R.id.save_gridview, "field 'moodGV'", GridView.class);
    gridViewRef = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the dialog reads the mood from its adapter.
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", Button.class);
    closeButtonRef = view;
    // DebouncingOnClickListener ignores a rapid second tap, so a double tap on close runs onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveAlbumDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameET = null;
    target.moodGV = null;
    target.closeBtn = null;
    target.saveBtn = null;

    ((AdapterView<?>) gridViewRef).setOnItemClickListener(null);
    gridViewRef = null;
    closeButtonRef.setOnClickListener(null);
    closeButtonRef = null;
  }
}
