/*
 * Connects a PaintFragment to the views of its inflated layout. The constructor looks up each
 * required view under the source view by resource id and stores it in the fragment's fields. For
 * ten of those views it also attaches debounced click listeners that forward taps to one of the
 * fragment's four click handlers. The binding keeps its own references to those ten clickable
 * views so that unbind can later detach their listeners. Construct it on the UI thread once the
 * layout exists, and call unbind at most once, since a second call throws.
 */
package com.torsanor.tydgeflow.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.graffiti.GraffitiView1;
import com.torsanor.tydgeflow.R;

public class PaintFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private PaintFragment target;

  /**
   * This field and the nine like it below hold the clickable views. They exist only so unbind can
   * still reach each view to clear its listener after the fragment's own fields have been nulled.
   */
  private View viewBackBtn;

  private View viewShareBtn;

  private View viewHistoryBackBtn;

  private View viewHistoryForwardBtn;

  private View viewPerson;

  private View viewLock;

  private View viewSave;

  private View viewMenuBackBtn;

  private View viewMenuForwardBtn;

  private View viewUnlock;

  /**
   * Any lookup that finds no view with the id under source fails with an exception. The quoted
   * description strings name the field and handler, and they are used in that error message.
   * Because lookups run in order, a missing view leaves the fragment's earlier fields set and its
   * later ones unset.
   */
  @UiThread
  public PaintFragment_ViewBinding(final PaintFragment target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view: it is looked up untyped, cast for the
    // fragment field, saved for unbind, then given its listener.
    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onTitleClick'");
    // castView checks that the found view is a Button and fails with the description if the layout
    // declares another type.
    target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
    viewBackBtn = view;
    // Butter Knife's DebouncingOnClickListener shares one enabled flag across all such listeners
    // and resets it on the next main-thread post. A second tap on any bound view within that
    // window is dropped, so a fast double tap reaches onTitleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the single onTitleClick handler can tell which of the
        // four title buttons fired.
        target.onTitleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'mShareBtn' and method 'onTitleClick'");
    target.mShareBtn = Utils.castView(view, R.id.share_btn, "field 'mShareBtn'", Button.class);
    viewShareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_back_btn, "field 'mHistoryBackBtn' and method 'onTitleClick'");
    target.mHistoryBackBtn = Utils.castView(view, R.id.history_back_btn, "field 'mHistoryBackBtn'", Button.class);
    viewHistoryBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_forward_btn, "field 'mHistoryForwardBtn' and method 'onTitleClick'");
    target.mHistoryForwardBtn = Utils.castView(view, R.id.history_forward_btn, "field 'mHistoryForwardBtn'", Button.class);
    viewHistoryForwardBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleClick(v);
      }
    });
    target.mBottomNavLayout = Utils.findRequiredViewAsType(source, R.id.bottom_nav_layout, "field 'mBottomNavLayout'", LinearLayout.class);
    // Stored as a plain View with no cast, so any view type at this id is accepted. Person, lock
    // and save all dispatch to the shared onBottomNavClick.
    view = Utils.findRequiredView(source, R.id.person_view, "field 'mPersonView' and method 'onBottomNavClick'");
    target.mPersonView = view;
    viewPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomNavClick(v);
      }
    });
    // The icon and text children of each bottom item are bound only as fields, without listeners
    // of their own.
    target.mPersonIcon = Utils.findRequiredViewAsType(source, R.id.person_icon, "field 'mPersonIcon'", ImageView.class);
    target.mPersonText = Utils.findRequiredViewAsType(source, R.id.person_tv, "field 'mPersonText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lock_view, "field 'mLockView' and method 'onBottomNavClick'");
    target.mLockView = view;
    viewLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomNavClick(v);
      }
    });
    target.mLockIcon = Utils.findRequiredViewAsType(source, R.id.lock_icon, "field 'mLockIcon'", ImageView.class);
    target.mLockText = Utils.findRequiredViewAsType(source, R.id.lock_tv, "field 'mLockText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_view, "field 'mSaveView' and method 'onBottomNavClick'");
    target.mSaveView = view;
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomNavClick(v);
      }
    });
    target.mSaveIcon = Utils.findRequiredViewAsType(source, R.id.save_icon, "field 'mSaveIcon'", ImageView.class);
    target.mSaveText = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'mSaveText'", TextView.class);
    target.mSlideMenuLayout = Utils.findRequiredViewAsType(source, R.id.slide_menu_layout, "field 'mSlideMenuLayout'", RelativeLayout.class);
    // Both slide-menu arrows share onSlideMenuClick, which receives the clicked view to tell them
    // apart.
    view = Utils.findRequiredView(source, R.id.menu_back_btn, "field 'mMenuBackBtn' and method 'onSlideMenuClick'");
    target.mMenuBackBtn = Utils.castView(view, R.id.menu_back_btn, "field 'mMenuBackBtn'", Button.class);
    viewMenuBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSlideMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_forward_btn, "field 'mMenuForwardBtn' and method 'onSlideMenuClick'");
    target.mMenuForwardBtn = Utils.castView(view, R.id.menu_forward_btn, "field 'mMenuForwardBtn'", Button.class);
    viewMenuForwardBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSlideMenuClick(v);
      }
    });
    target.mMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.menu_recycler_view, "field 'mMenuRecyclerView'", RecyclerView.class);
    // The view at this id must be a GraffitiView1, or the typed lookup fails.
    target.mPaintView = Utils.findRequiredViewAsType(source, R.id.paint_view, "field 'mPaintView'", GraffitiView1.class);
    target.mUnlockLayout = Utils.findRequiredView(source, R.id.unlock_layout, "field 'mUnlockLayout'");
    view = Utils.findRequiredView(source, R.id.unlock_view, "field 'mUnlockView' and method 'onUnlockClick'");
    target.mUnlockView = view;
    viewUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onUnlockClick takes no argument, so the clicked view is not passed on here.
        target.onUnlockClick();
      }
    });
    // The views from here to the end are bound as fields only. unbind clears them but has no
    // listener to remove from them.
    target.mPatternAnimLayout = Utils.findRequiredView(source, R.id.pattern_anim_layout, "field 'mPatternAnimLayout'");
    target.mColorAnimLayout = Utils.findRequiredView(source, R.id.color_anim_layout, "field 'mColorAnimLayout'");
    target.mBrushAnimLayout = Utils.findRequiredView(source, R.id.brush_anim_layout, "field 'mBrushAnimLayout'");
    target.mPatternView = Utils.findRequiredView(source, R.id.pattern_view, "field 'mPatternView'");
    target.mPatternControlView = Utils.findRequiredView(source, R.id.pattern_control_view, "field 'mPatternControlView'");
    target.mBrushControlView = Utils.findRequiredView(source, R.id.brunsh_view, "field 'mBrushControlView'");
    target.mBrushGV = Utils.findRequiredViewAsType(source, R.id.brunsh_gv, "field 'mBrushGV'", GridView.class);
    target.mEraserView = Utils.findRequiredView(source, R.id.eraser_view, "field 'mEraserView'");
    target.mEraserBar = Utils.findRequiredViewAsType(source, R.id.eraser_bar, "field 'mEraserBar'", SeekBar.class);
    target.mEraserBackBtn = Utils.findRequiredViewAsType(source, R.id.eraser_back_btn, "field 'mEraserBackBtn'", Button.class);
    target.mPaintSizePanel = Utils.findRequiredView(source, R.id.paint_size_panel, "field 'mPaintSizePanel'");
    target.mPaintSizeDot = Utils.findRequiredViewAsType(source, R.id.paint_size_dot, "field 'mPaintSizeDot'", ImageView.class);
    target.mColorPanel = Utils.findRequiredView(source, R.id.color_view, "field 'mColorPanel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before any clearing. A second call
    // then finds null and throws instead of running against a released fragment.
    PaintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every fragment field set in the constructor, so the fragment keeps no view references
    // after its views are gone.
    target.mTitleView = null;
    target.mBackBtn = null;
    target.mShareBtn = null;
    target.mHistoryBackBtn = null;
    target.mHistoryForwardBtn = null;
    target.mBottomNavLayout = null;
    target.mPersonView = null;
    target.mPersonIcon = null;
    target.mPersonText = null;
    target.mLockView = null;
    target.mLockIcon = null;
    target.mLockText = null;
    target.mSaveView = null;
    target.mSaveIcon = null;
    target.mSaveText = null;
    target.mSlideMenuLayout = null;
    target.mMenuBackBtn = null;
    target.mMenuForwardBtn = null;
    target.mMenuRecyclerView = null;
    target.mPaintView = null;
    target.mUnlockLayout = null;
    target.mUnlockView = null;
    target.mPatternAnimLayout = null;
    target.mColorAnimLayout = null;
    target.mBrushAnimLayout = null;
    target.mPatternView = null;
    target.mPatternControlView = null;
    target.mBrushControlView = null;
    target.mBrushGV = null;
    target.mEraserView = null;
    target.mEraserBar = null;
    target.mEraserBackBtn = null;
    target.mPaintSizePanel = null;
    target.mPaintSizeDot = null;
    target.mColorPanel = null;

    // Each anonymous listener captures target. Removing it from the saved view means the view
    // hierarchy no longer keeps the fragment reachable through a click handler; the saved
    // reference is then dropped as well.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewShareBtn.setOnClickListener(null);
    viewShareBtn = null;
    viewHistoryBackBtn.setOnClickListener(null);
    viewHistoryBackBtn = null;
    viewHistoryForwardBtn.setOnClickListener(null);
    viewHistoryForwardBtn = null;
    viewPerson.setOnClickListener(null);
    viewPerson = null;
    viewLock.setOnClickListener(null);
    viewLock = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewMenuBackBtn.setOnClickListener(null);
    viewMenuBackBtn = null;
    viewMenuForwardBtn.setOnClickListener(null);
    viewMenuForwardBtn = null;
    viewUnlock.setOnClickListener(null);
    viewUnlock = null;
  }
}
