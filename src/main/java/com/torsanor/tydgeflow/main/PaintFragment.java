/*
 * Declares ButterKnife bindings for a drawing screen: lock, unlock, save and person controls in
 * the bottom nav, a title bar with back, share and history buttons, color, brush, pattern and
 * eraser panels, a slide menu, and a GraffitiView1 canvas bound from paint_view. Four click
 * handlers each receive a group of those ids.
 */
package com.torsanor.tydgeflow.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsanor.graffiti.GraffitiView1;
import com.torsanor.tydgeflow.R;

/**
 * The bound fields are filled only once the fragment's layout is bound with ButterKnife.
 */
public class PaintFragment extends BaseFragment {
    //lock
    @BindView(R.id.lock_view)
    View mLockView;
    @BindView(R.id.lock_icon)
    ImageView mLockIcon;
    @BindView(R.id.lock_tv)
    TextView mLockText;

    //unlock
    @BindView(R.id.unlock_view)
    View mUnlockView;
    @BindView(R.id.unlock_layout)
    View mUnlockLayout;
    //save
    @BindView(R.id.save_view)
    View mSaveView;
    @BindView(R.id.save_icon)
    ImageView mSaveIcon;
    @BindView(R.id.save_tv)
    TextView mSaveText;
    //person
    @BindView(R.id.person_view)
    View mPersonView;
    @BindView(R.id.person_tv)
    TextView mPersonText;
    @BindView(R.id.person_icon)
    ImageView mPersonIcon;

    @BindView(R.id.title_view)
    RelativeLayout mTitleView;
    @BindView(R.id.back_btn)
    Button mBackBtn;
    @BindView(R.id.share_btn)
    Button mShareBtn;

    @BindView(R.id.bottom_nav_layout)
    LinearLayout mBottomNavLayout;
    @BindView(R.id.color_view)
    View mColorPanel;
    @BindView(R.id.paint_size_panel)
    View mPaintSizePanel;
    /**
     * The drawing surface, bound from paint_view as GraffitiView1.
     */
    @BindView(R.id.paint_view)
    GraffitiView1 mPaintView;
    @BindView(R.id.paint_size_dot)
    ImageView mPaintSizeDot;

    @BindView(R.id.slide_menu_layout)
    RelativeLayout mSlideMenuLayout;

    @BindView(R.id.history_back_btn)
    Button mHistoryBackBtn;
    @BindView(R.id.history_forward_btn)
    Button mHistoryForwardBtn;

    @BindView(R.id.menu_recycler_view)
    RecyclerView mMenuRecyclerView;
    @BindView(R.id.menu_back_btn)
    Button mMenuBackBtn;
    @BindView(R.id.menu_forward_btn)
    Button mMenuForwardBtn;

    @BindView(R.id.color_anim_layout)
    View mColorAnimLayout;

    @BindView(R.id.brush_anim_layout)
    View mBrushAnimLayout;

    @BindView(R.id.pattern_anim_layout)
    View mPatternAnimLayout;

    /**
     * The brush views keep the brunsh spelling in their ids.
     */
    @BindView(R.id.brunsh_view)
    View mBrushControlView;

    @BindView(R.id.brunsh_gv)
    GridView mBrushGV;

    /**
     * The eraser panel groups this SeekBar with its own back button.
     */
    @BindView(R.id.eraser_bar)
    SeekBar mEraserBar;
    @BindView(R.id.eraser_back_btn)
    Button mEraserBackBtn;
    @BindView(R.id.eraser_view)
    View mEraserView;

    @BindView(R.id.pattern_control_view)
    View mPatternControlView;

    @BindView(R.id.pattern_view)
    View mPatternView;

    /**
     * Receives clicks on unlock_view only.
     */
    @OnClick(R.id.unlock_view)
    public void onUnlockClick() {
        throw null;
    }

    /**
     * One handler for all four title-bar buttons, including both history buttons.
     */
    @OnClick({R.id.back_btn, R.id.history_forward_btn, R.id.history_back_btn, R.id.share_btn})
    public void onTitleClick(View view){
        throw null;
    }

    /**
     * Receives clicks on the three bottom-nav views.
     */
    @OnClick({R.id.person_view, R.id.save_view, R.id.lock_view})
    public void onBottomNavClick(View view){
        throw null;
    }

    /**
     * Receives clicks on both slide menu buttons.
     */
    @OnClick({R.id.menu_back_btn, R.id.menu_forward_btn})
    public void onSlideMenuClick(View view){
        throw null;
    }
}
