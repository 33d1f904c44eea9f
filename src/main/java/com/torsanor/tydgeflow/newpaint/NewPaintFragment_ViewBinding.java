/*
 * Binds a NewPaintFragment to the views of its layout: the constructor looks up eight views by id
 * into the fragment's fields and wires nine more views so that taps go to the fragment's
 * onViewClick and raw touches go to its onViewTouch. Each wired view is also kept in a field of
 * its own, which unbind later uses to detach both listeners before it drops every reference. The
 * constructor has to run before the fragment reads any bound field, and unbind may run only once
 * per binding.
 */
package com.torsanor.tydgeflow.newpaint;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.graffiti.GraffitiView1;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.newpaint.view.DragBarLayer;

public class NewPaintFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads it to tell whether the bindings were
   * already cleared.
   */
  private NewPaintFragment target;

  /**
   * Each wired view is held here only so that unbind can remove the listeners set on it; the
   * fragment gets no field for these views.
   */
  private View backView;

  private View historyBackView;

  private View saveView;

  private View historyForwardView;

  private View paletteView;

  private View navPaintView;

  private View navToolsView;

  private View shareCancelView;

  private View toolsShareView;

  /**
   * Every id must exist in source and each typed lookup must find a view of the named class, or
   * the lookup throws and binding stops part way, with the fields assigned before the failure left
   * set. It must run on the main thread, as it touches views.
   */
  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public NewPaintFragment_ViewBinding(final NewPaintFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and is used only to build the exception message raised when
    // the id is missing or the view has the wrong class.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
    target.mTitleView = Utils.findRequiredView(source, R.id.titleLayout, "field 'mTitleView'");
    target.mDragBarLayer = Utils.findRequiredViewAsType(source, R.id.dragBarLayer, "field 'mDragBarLayer'", DragBarLayer.class);
    target.mPopupToolBarList = Utils.findRequiredViewAsType(source, R.id.popupToolBarList, "field 'mPopupToolBarList'", LinearLayout.class);
    target.mPopupToolBar = Utils.findRequiredViewAsType(source, R.id.popupToolBar, "field 'mPopupToolBar'", LinearLayout.class);
    target.mPopupShareList = Utils.findRequiredViewAsType(source, R.id.popupShareList, "field 'mPopupShareList'", LinearLayout.class);
    target.mPopupShareBar = Utils.findRequiredViewAsType(source, R.id.popupShareBar, "field 'mPopupShareBar'", LinearLayout.class);
    target.mPaintView = Utils.findRequiredViewAsType(source, R.id.paint_view, "field 'mPaintView'", GraffitiView1.class);
    // The single local view is reused for each wired id, and its value is copied into that view's
    // own field before it is overwritten.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick' and method 'onViewTouch'");
    backView = view;
    // The debouncing listener drops clicks on any debounced view until the re-enable it posts
    // after a click has run, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The touch listener runs before the view's own touch handling; if onViewTouch returns true,
    // the event is consumed there and the click listener above never fires for that gesture.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onViewTouch(view, event);
      }
    });
    // Every wired view gets the same click and touch pair, so onViewClick and onViewTouch must
    // tell the views apart by their id.
    view = Utils.findRequiredView(source, R.id.btn_history_back, "method 'onViewClick' and method 'onViewTouch'");
    historyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onViewTouch(view, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_nav_save, "method 'onViewClick' and method 'onViewTouch'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onViewTouch(view, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history_forward, "method 'onViewClick' and method 'onViewTouch'");
    historyForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onViewTouch(view, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_nav_palette, "method 'onViewClick' and method 'onViewTouch'");
    paletteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onViewTouch(view, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_nav_paint, "method 'onViewClick' and method 'onViewTouch'");
    navPaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onViewTouch(view, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_nav_tools, "method 'onViewClick' and method 'onViewTouch'");
    navToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onViewTouch(view, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_cancel, "method 'onViewClick' and method 'onViewTouch'");
    shareCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onViewTouch(view, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_tools_share, "method 'onViewClick' and method 'onViewTouch'");
    toolsShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onViewTouch(view, event);
      }
    });
  }

  /**
   * Clears the fragment's view fields and detaches every listener set by the constructor, so that
   * neither the views nor the listeners keep the fragment reachable after its views are gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled at once, so a second call fails on
    // the check below instead of clearing the fields again.
    NewPaintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTitleView = null;
    target.mDragBarLayer = null;
    target.mPopupToolBarList = null;
    target.mPopupToolBar = null;
    target.mPopupShareList = null;
    target.mPopupShareBar = null;
    target.mPaintView = null;

    // Both listeners are removed from each wired view, because each one was given a click listener
    // and a touch listener. The stored field is nulled only afterwards, because it is the handle
    // used for the removal.
    backView.setOnClickListener(null);
    backView.setOnTouchListener(null);
    backView = null;
    historyBackView.setOnClickListener(null);
    historyBackView.setOnTouchListener(null);
    historyBackView = null;
    saveView.setOnClickListener(null);
    saveView.setOnTouchListener(null);
    saveView = null;
    historyForwardView.setOnClickListener(null);
    historyForwardView.setOnTouchListener(null);
    historyForwardView = null;
    paletteView.setOnClickListener(null);
    paletteView.setOnTouchListener(null);
    paletteView = null;
    navPaintView.setOnClickListener(null);
    navPaintView.setOnTouchListener(null);
    navPaintView = null;
    navToolsView.setOnClickListener(null);
    navToolsView.setOnTouchListener(null);
    navToolsView = null;
    shareCancelView.setOnClickListener(null);
    shareCancelView.setOnTouchListener(null);
    shareCancelView = null;
    toolsShareView.setOnClickListener(null);
    toolsShareView.setOnTouchListener(null);
    toolsShareView = null;
  }
}
