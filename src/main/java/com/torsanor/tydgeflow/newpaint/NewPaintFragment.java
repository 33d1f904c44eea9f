/*
 * Runs the drawing screen: a GraffitiView1 canvas framed by a sliding tool bar, a sliding share
 * bar, colour, pen, pattern and text panels, and a drag bar that sets the size and opacity of the
 * pen or eraser. onViewCreated builds these parts in a fixed order; later clicks go through the
 * item listeners to the canvas, the share helper or another activity. Camera, gallery and draft
 * screens are opened with startActivityForResult, and their results come back through
 * onActivityResult. A non-blank canvas is saved as a draft on a background thread when the
 * fragment is destroyed and before another draft is loaded. toolBarOpen and shareBarOpen, with the
 * four lazily built animators, hold the state of the two bars between calls.
 */
package com.torsanor.tydgeflow.newpaint;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.print.PrintHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torsanor.graffiti.GraffitiView1;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.analysis.AnalysisActivity;
import com.torsanor.tydgeflow.friend.ShareActivity;
import com.torsanor.tydgeflow.main.BaseFragment;
import com.torsanor.tydgeflow.main.HostAlbumFragment;
import com.torsanor.tydgeflow.main.ReportFragment;
import com.torsanor.tydgeflow.model.feed.FeedInfo;
import com.torsanor.tydgeflow.model.paint.DraftData;
import com.torsanor.tydgeflow.newpaint.view.DragBarLayer;
import com.torsanor.tydgeflow.newpaint.view.PopupShareItem;
import com.torsanor.tydgeflow.newpaint.view.PopupToolBarMenu;
import com.torsanor.tydgeflow.paint.DraftActvitiy;
import com.torsanor.tydgeflow.paint.SaveArtworkHelper;
import com.torsanor.tydgeflow.paint.ShareHelper;
import com.torsanor.tydgeflow.paint.ZoomViewHelper;
import com.torsanor.tydgeflow.user.WebActivity;
import com.torsanor.tydgeflow.util.BitmapSaver;
import com.torsanor.tydgeflow.util.CameraUtils;
import com.torsanor.tydgeflow.util.ImageFileUtils;
import com.torsanor.tydgeflow.util.ScreenUtils;
import com.torsanor.tydgeflow.view.ActionSheet;
import com.torsanor.tydgeflow.view.CustomDialogFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * The listener, showToast, showLoading and hideLoading used throughout are not declared here and
 * come from BaseFragment; listener.onIndexChanged(1) is how every exit path leaves this page.
 */
public class NewPaintFragment extends BaseFragment implements CancelAdapt {
    @BindView(R.id.paint_view)
    GraffitiView1 mPaintView;
    @BindView(R.id.titleLayout)
    View mTitleView;
    @BindView(R.id.root)
    RelativeLayout mRoot;

    @BindView(R.id.popupShareBar)
    LinearLayout mPopupShareBar;
    /**
     * This LayoutParams object is captured once in initShareList and then changed in place by
     * every share bar animation frame, followed by setLayoutParams so that the change is laid out.
     */
    ViewGroup.LayoutParams shareBarParams;
    @BindView(R.id.popupShareList)
    LinearLayout mPopupShareList;
    @BindView(R.id.popupToolBar)
    LinearLayout mPopupToolBar;
    ViewGroup.LayoutParams toolBarParams;
    @BindView(R.id.popupToolBarList)
    LinearLayout mPopupToolBarList;
    @BindView(R.id.dragBarLayer)
    DragBarLayer mDragBarLayer;

    /**
     * Built on the first call to showImageSourceSheet and reused after that, so its icons and
     * click listener are set up only once.
     */
    ActionSheet actionSheet;
    /**
     * Path of the picture taken by the camera or picked from the gallery.
     */
    String picturePath;

    private Dialog deleteDialog;
    /**
     * Created in initShareList; both the share items and startShareFlow(102) use it, so it must
     * exist before any of those clicks arrive.
     */
    ShareHelper shareManager;

    /**
     * Created in initPoster, passed to every saveOrShareBitmap call, and released in onDestroy.
     */
    BitmapSaver posterHelper;

    LayoutInflater inflater;

    NewColorPanel colorPanel;

    NewPaintPanel paintPanel;

    /**
     * Each animator is created on the first toggle in its direction and reused after that. Its
     * start and end values, and the listeners that refer to them, keep the sizes from the call
     * that created it.
     */
    ValueAnimator shareBarShowAnimator;
    ValueAnimator shareBarHideAnimator;
    ValueAnimator toolBarShowAnimator;
    ValueAnimator toolBarHideAnimator;

    /**
     * These are kept in fields so that each toggle can call removeAllListeners and then add back
     * exactly one end listener to the reused animator.
     */
    Animator.AnimatorListener shareBarShowListener;
    Animator.AnimatorListener shareBarHideListener;
    Animator.AnimatorListener toolBarShowListener;
    Animator.AnimatorListener toolBarHideListener;

    /**
     * The switch in toolBarItemListener uses the first value of each entry: 0 pen, 1 delete, 2
     * eraser, 3 pattern, 4 picture, 5 music, 6 analysis, 7 drafts, 8 printer, 9 text, 10 video.
     * Changing a value here sends that button to a different case.
     */
    PopupToolBarMenu.MenuItemData[] toolBarItems = {
            new PopupToolBarMenu.MenuItemData(0, R.drawable.icon_pen, "画笔"),
            new PopupToolBarMenu.MenuItemData(1, R.drawable.icon_tools_delete_active, "删除"),
            new PopupToolBarMenu.MenuItemData(2, R.drawable.icon_tools_eraser, "橡皮擦"),
            new PopupToolBarMenu.MenuItemData(3, R.drawable.icon_tools_pattern, "图案"),
            new PopupToolBarMenu.MenuItemData(4, R.drawable.icon_tools_picture, "照片"),
            new PopupToolBarMenu.MenuItemData(5, R.drawable.icon_tools_music, "音乐"),
            new PopupToolBarMenu.MenuItemData(10, R.drawable.icon_tools_vedio, "视频"),
            new PopupToolBarMenu.MenuItemData(6, R.drawable.icon_tools_analysis, "分析"),
            new PopupToolBarMenu.MenuItemData(7, R.drawable.icon_tools_drafts, "草稿箱"),
            new PopupToolBarMenu.MenuItemData(8, R.drawable.icon_tools_printer, "打印机"),
            new PopupToolBarMenu.MenuItemData(9, R.drawable.icon_tools_text, "文本")
    };
    /**
     * Each id must match a case in shareItemListener; 104 has no entry here and no case there.
     * Rows appear on screen in array order.
     */
    PopupShareItem.ShareItemData[] shareItems = {
            new PopupShareItem.ShareItemData(101, R.drawable.icon_share_save_new, "保存图片"),
            new PopupShareItem.ShareItemData(102, R.drawable.icon_share_friend_new, "画友"),
            new PopupShareItem.ShareItemData(103, R.drawable.icon_share_qq_new, "QQ"),
            new PopupShareItem.ShareItemData(105, R.drawable.icon_share_wechat_new, "微信"),
            new PopupShareItem.ShareItemData(106, R.drawable.icon_share_pyq_new, "朋友圈"),
            new PopupShareItem.ShareItemData(107, R.drawable.icon_share_weibo_new, "新浪微博"),
    };

    /**
     * These are the logical states of the bars, flipped by toggleToolBar and set by
     * toggleShareBar. They may differ from what is visible while an animation runs.
     */
    boolean shareBarOpen = false;
    boolean toolBarOpen = false;


    /**
     * The bar is closed before the bitmap is checked, so a click on an empty canvas still
     * collapses the bar and then shows a toast. Id 102 goes through startShareFlow so that the
     * artwork is saved before it is shared; the other ids hand the bitmap straight to ShareHelper
     * with a platform name, or with "save".
     */
    private PopupShareItem.OnShareItemClickListener shareItemListener = new PopupShareItem.OnShareItemClickListener() {
        @Override
        public void onItemClick(int itemId) {
            toggleShareBar(false);
            Bitmap bitmap = mPaintView.getBitmap();
            if (null == bitmap) {
                showToast("请先作画");
                return;
            }
            switch (itemId){
                case 101:
                    shareManager.saveOrShareBitmap(bitmap, "save", posterHelper);
                    break;
                case 102:
                    startShareFlow(102);
                    break;
                case 103:
                    shareManager.saveOrShareBitmap(bitmap, QQ.NAME, posterHelper);
                    break;
                case 105:
                    shareManager.saveOrShareBitmap(bitmap, Wechat.NAME, posterHelper);
                    break;
                case 106:
                    shareManager.saveOrShareBitmap(bitmap, WechatMoments.NAME, posterHelper);
                    break;
                case 107:
                    shareManager.saveOrShareBitmap(bitmap, SinaWeibo.NAME, posterHelper);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Cases 0, 1, 2, 3 and 9 close the tool bar themselves, directly or through the method they
     * call; the other cases leave it open behind the screen or panel they start. An id with no
     * case does nothing.
     */
    private PopupToolBarMenu.ItemClickListener toolBarItemListener = new PopupToolBarMenu.ItemClickListener() {
        @Override
        public void onItemSelected(int itemId) {
            switch (itemId) {
                case 0:
                    toggleToolBar(false);
                    paintPanel.show();
                    break;
                case 1:
                    showDeleteConfirm();
                    break;
                case 2:
                    enableEraser();
                    break;
                case 3:
                    showPatternPanel();
                    break;
                case 4:
                    showImageSourceSheet();
                    break;
                case 5:
                    WebActivity.start(getActivity(), "", "http://www.artapp.example/app/music.html");
                    break;
                case 6:
                    startShareFlow(6);
                    break;
                case 7:
                    openDraft();
                    break;
                case 8:
                    printPicture();
                    break;
                case 9:
                    showTextInput();
                    break;
                case 10:
                    WebActivity.start(getActivity(), "", "http://www.artapp.example/app/movie.html");
                    break;
            }
        }
    };


    /**
     * ITEM_RADIO carries the canvas height divided by its width as a float, for example 1600 /
     * 1000 = 1.6. Because the division is done in float, a width of 0 gives Infinity, or NaN when
     * the height is also 0, rather than an exception.
     */
    private void openDraft(){
        Intent intent = new Intent(getActivity(), DraftActvitiy.class);
        intent.putExtra("ITEM_RADIO", mPaintView.getMeasuredHeight() * 1.0f / mPaintView.getMeasuredWidth());
        startActivityForResult(intent, REQ_CODE_DRAFT);
    }


    private void initColorPanel() {
        // The panel is attached to mRoot. It reports a mode with each colour, and only a pen
        // colour also switches the drag bar back to pen values.
        colorPanel = new NewColorPanel(getActivity(), mRoot);
        colorPanel.setListener(new NewColorPanel.OnColorSelectListener() {
            @Override
            public void onColorSelected(int mode, int color) {
                // mode 0 picks the pen color, anything else the bucket color
                if (mode == 0) {
                    mPaintView.setPaintColor(color);
                    enablePaint();
                } else {
                    mPaintView.setBucketColor(color);
                }
            }
        });
    }


    /**
     * Wires the drag bar to the canvas. Mode 1 drives the pen's size and alpha, and mode 0 drives
     * the eraser's.
     */
    private void initDragBar() {
        // init runs before the listener is set and before the starting values are pushed, so those
        // values go through an initialised layer.
        mDragBarLayer.init();
        mDragBarLayer.setOnValueChangeListener(new DragBarLayer.OnValueChangeListener() {
            @Override
            public void onSizeChanged(int mode, int value) {
                // mode 1 is the pen, mode 0 the eraser
                if (mode == 1) {
                    mPaintView.setPaintSize(value);
                } else if (mode == 0) {
                    mPaintView.setEraserSize(value);
                }
            }

            @Override
            public void onOpacityChanged(int mode, float value) {
                if (mode == 1) {
                    mPaintView.setPaintAlpha(value);
                } else if (mode == 0) {
                    mPaintView.setEraserAlpha(value);
                }
            }
        });
        // The drag bar starts in pen mode with size 10 and opacity 100. Any of these calls that
        // report back through the listener pass the same values to the canvas.
        mDragBarLayer.setMode(1);
        mDragBarLayer.setSize(1, 10);
        mDragBarLayer.setOpacity(1, 100);
    }

    private void initPaintPanel() {
        // Picking a pen always sets draw type 0 before the style, so choosing a pen also leaves
        // eraser mode, which enableEraser enters with draw type 1.
        paintPanel = new NewPaintPanel(getActivity(), mRoot);
        paintPanel.setListener(new NewPaintPanel.OnPenSelectedListener() {
            @Override
            public void onPenSelected(int type) {
                mPaintView.setDrawType(0);
                mPaintView.setPaintStyle(type);
                enablePaint();
            }
        });
    }

    /**
     * Inflates one PopupShareItem for each entry in shareItems, in array order, with a null
     * parent. This needs inflater, which onViewCreated sets before calling this method.
     */
    private void initShareList() {
        PopupShareItem item = null;
        for (int i = 0; i < shareItems.length; i++) {
            item = (PopupShareItem) inflater.inflate(R.layout.popup_share_item, null);
            item.setItemData(shareItems[i]);
            item.setOnShareItemClickListener(shareItemListener);
            mPopupShareList.addView(item);
        }
        // The params are read only after the rows are added; toggleShareBar later changes this
        // object's width.
        shareBarParams = mPopupShareBar.getLayoutParams();

        // The callback opens ShareActivity only when resultCode is 0 and platform is the "Friend"
        // string; any other result is ignored here.
        shareManager = new ShareHelper(getActivity(), new ShareHelper.ShareCallback() {
            @Override
            public void onShareResult(int resultCode, String platform) {
                if(resultCode == 0 && platform == "Friend"){
                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                    getActivity().startActivity(intent);
                }
            }

        });
    }

    /**
     * Fills the tool bar in array order, so the video entry (id 10) appears between music and
     * analysis even though the ids are not sequential.
     */
    private void initToolBar() {
        PopupToolBarMenu item = null;
        for (int i = 0; i < toolBarItems.length; i++) {
            item = (PopupToolBarMenu) inflater.inflate(R.layout.popup_tool_bar_item, null);
            item.setItemData(toolBarItems[i]);
            item.setOnItemClickListener(toolBarItemListener);
            mPopupToolBarList.addView(item);
        }
        toolBarParams = mPopupToolBar.getLayoutParams();
    }

    private void initPaintTools() {
        // The helper is given the canvas and the root, and no reference to it is kept in this
        // fragment.
        new ZoomViewHelper(getActivity(), mPaintView, mRoot);
    }

    /**
     * Stores the current drawing as a draft, then clears the canvas and leaves the page.
     */
    private void saveDraft() {
        showLoading("正在保存草稿...");
        // The file write and the draft record run on an io thread, and the result is delivered on
        // the main thread, where the loading indicator is hidden.
        Observable.create(new Observable.OnSubscribe<DraftData>() {
            @Override
            public void call(Subscriber<? super DraftData> subscriber) {
                String path = mPaintView.getDraft();

                // A canvas that was loaded from a draft returns that draft's path, so saving it
                // again overwrites the same file; otherwise a new draft path is made.
                if (TextUtils.isEmpty(path)) {
                    path = CameraUtils.newDraftPath();
                    Log.d("NewPaintFragment", "getDraftPath " + path);
                }
                Bitmap bitmap = mPaintView.getBitmap();
                ImageFileUtils.saveBitmap(bitmap, path);
                DraftData data = new DraftData();
                data.path = path;
                data.drawRecord = mPaintView.getRecord("");
                // The creation time is taken at save time, so saving an existing draft again gives
                // it the current time.
                data.creatTime = System.currentTimeMillis();
                DraftData.updateDraft(data);
                subscriber.onNext(data);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DraftData>() {
                    @Override
                    public void call(DraftData data) {
                        // The canvas is cleared only after the draft is written, and then the page
                        // switches to index 1.
                        hideLoading();
                        mPaintView.clear();
                        if (null != listener) {
                            listener.onIndexChanged(1);
                        }
                    }
                });
    }


    /**
     * Each code picks a branch in onActivityResult. onActivityResult also accepts code 2 in the
     * camera branch, and no code is declared for that value.
     */
    private static final int REQ_CODE_CAMERA_PICTURE = 0;
    private static final int REQ_CODE_PHOTO = 1;

    private static final int REQ_CODE_DRAFT = 3;

    /**
     * The sheet is built once. Its click handler starts a gallery pick for view id 1 and the
     * camera for view id 0, and it dismisses the sheet after any button, even one with another id.
     */
    private void showImageSourceSheet() {
        if (null == actionSheet) {
            actionSheet = ActionSheet.create(getActivity());
            actionSheet.addIcon(R.drawable.icon_photo_camera);
            actionSheet.addIcon(R.drawable.icon_photo_pic);
            actionSheet.setCancelText(R.string.cancel);
            actionSheet.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case 1:
                            Intent intentPick = new Intent(Intent.ACTION_PICK);
                            intentPick.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intentPick, REQ_CODE_PHOTO);
                            break;
                        case 0:
                            // The camera is started only when CameraUtils.hasFrontCamera returns
                            // true; otherwise a toast is shown and no activity is launched.
                            if (CameraUtils.hasFrontCamera()) {
                                Intent intentGet = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // picturePath is set before the camera starts because
                                // onActivityResult reads it back to find the file the camera
                                // wrote.
                                picturePath = CameraUtils.newCameraOutputPath();
                                String authorityCode = "com.torsanor.tydgeflow.provider";
                                // The camera writes through a FileProvider content Uri built with
                                // this authority, which must match the provider the app declares,
                                // or getUriForFile throws.
                                Uri imageUri = FileProvider.getUriForFile(getActivity().
                                        getApplicationContext(), authorityCode, new File(picturePath));
                                intentGet.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                startActivityForResult(intentGet, REQ_CODE_CAMERA_PICTURE);
                            } else {
                                showToast("该设备无摄像头");
                            }
                            break;
                    }
                    actionSheet.dismiss();
                }
            });
        }
        actionSheet.show();
    }


    /**
     * Closes the tool bar, sets draw type 1, and loads the eraser's current size and alpha into
     * the drag bar in mode 0, so the sliders start from the canvas's values instead of the pen's.
     */
    private void enableEraser() {
        toggleToolBar(false);
        mPaintView.setDrawType(1);
        mDragBarLayer.setMode(0);
        mDragBarLayer.setSize(0, mPaintView.getEraserSize());
        mDragBarLayer.setOpacity(0, mPaintView.getEraserAlpha());
    }

    /**
     * The reverse of enableEraser: puts the drag bar in mode 1 with the canvas's current pen size
     * and alpha. It does not change the draw type.
     */
    private void enablePaint() {
        mDragBarLayer.setMode(1);
        mDragBarLayer.setSize(1, mPaintView.getPaintSize());
        mDragBarLayer.setOpacity(1, mPaintView.getPaintAlpha());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not RESULT_OK, including a cancel, returns before data is read, so
        // the branches below can use data without a null check.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_CODE_CAMERA_PICTURE:
            case 2:
                // The picture is placed only if the camera actually wrote the file at picturePath;
                // the pattern controls are shown without a back button, since that button reopens
                // the pattern panel.
                if (!TextUtils.isEmpty(picturePath) && new File(picturePath).exists()) {
                    mPaintView.setPicture(picturePath);
                    showPatternControls(false);
                }
                break;
            case REQ_CODE_PHOTO:
                // The picked Uri is turned into a file path through the MediaStore DATA column.
                // picturePath is overwritten, so an earlier camera path is lost.
                Uri uri = data.getData();
                String[] pathName = {MediaStore.Images.Media.DATA};

                Cursor cursor = getActivity().getContentResolver().query(uri,
                        pathName, null, null, null);
                // Without a row or the DATA column there is no path, and nothing is placed.
                int column = cursor == null ? -1 : cursor.getColumnIndex(pathName[0]);
                // For example, a cursor with no rows makes moveToFirst false and sets picturePath
                // to null, and a missing column gives -1 and also null. In both cases nothing is
                // placed.
                picturePath = column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
                if (cursor != null) {
                    cursor.close();
                }
                if (!TextUtils.isEmpty(picturePath) && new File(picturePath).exists()) {
                    mPaintView.setPicture(picturePath);
                }
                // Unlike the camera branch, this branch shows the pattern controls even when no
                // picture was placed.
                showPatternControls(false);
                break;
            case REQ_CODE_DRAFT:
                DraftData draftData = null;
                // The chosen draft comes back as the "draft" extra. When there are no extras, both
                // draftPath and record stay null.
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    draftData = (DraftData) bundle.get("draft");
                }
                String draftPath = null != draftData ? draftData.path : null;
                String record = null != draftData ? draftData.drawRecord : null;
                // A null path makes restoreDraft clear the canvas instead of loading, after any
                // non-blank canvas has been saved.
                restoreDraft(draftPath, record);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.new_paint_fragment, container, false);
        // The @BindView fields are filled here, so they are null until onCreateView has returned;
        // everything that touches them runs from onViewCreated or later.
        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onDestroy() {
        // posterHelper is released first, then a non-blank canvas is saved as a draft. That save
        // runs on an io thread and completes after this method has returned.
        posterHelper.release();
        if (!mPaintView.isBlank()) {
            saveDraft();
        }
        super.onDestroy();
    }


    @OnClick({
            R.id.btn_share_cancel, R.id.icon_nav_save, R.id.icon_tools_share, R.id.icon_nav_palette,
            R.id.icon_nav_paint, R.id.icon_nav_tools, R.id.btn_history_forward, R.id.back, R.id.btn_history_back
    })
    public void onViewClick(View v) {
        // Each id here must also be listed in the @OnClick annotation above, or its case is never
        // reached.
        switch (v.getId()) {
            case R.id.back:
                interceptBackPressed();
                break;
            case R.id.icon_nav_tools:
                if (toolBarOpen) {
                    toggleToolBar(false);
                } else {
                    toggleToolBar(true);
                }
                break;
            case R.id.icon_nav_save:
                // Saving with -1 sends startShareFlow to its last branch, which returns to the
                // album page once the save is done.
                startShareFlow(-1);
                break;
            case R.id.btn_history_back:
                mPaintView.undo();
                break;
            case R.id.btn_history_forward:
                mPaintView.redo();
                break;

            case R.id.icon_tools_share:
                toggleShareBar(true);
                break;
            case R.id.btn_share_cancel:
                toggleShareBar(false);
                break;
            case R.id.icon_nav_palette:
                colorPanel.showSelectPanel();
                break;
            case R.id.icon_nav_paint:
                colorPanel.showCustomPanel();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inflater must be set before initToolBar and initShareList, which inflate their rows
        // with it. shareManager, the panels and posterHelper must exist before any click or
        // onDestroy uses them.
        inflater = getActivity().getLayoutInflater();
        initToolBar();
        initShareList();
        initDragBar();
        initColorPanel();
        initPaintPanel();
        initPaintTools();
        initPoster(view);
    }

    @OnTouch({R.id.btn_share_cancel, R.id.icon_nav_save, R.id.icon_tools_share, R.id.icon_nav_palette,
            R.id.icon_nav_paint, R.id.icon_nav_tools, R.id.btn_history_forward, R.id.back, R.id.btn_history_back
    })
    public boolean onViewTouch(View v, MotionEvent event) {
        // Dims a pressed control to 50% alpha and restores it on release or cancel.
        if (v != null) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.5f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1);
                    break;
            }
        }
        // Returning false leaves the touch unconsumed, so the same views still get their clicks in
        // onViewClick.
        return false;
    }

    private void showDeleteConfirm() {
        toggleToolBar(false);
        // A new dialog is built on every call and stored in deleteDialog so that
        // deleteConfirmListener can dismiss it; the cancel button gets no listener.
        deleteDialog = CustomDialogFactory.createWithOptionalButton(getActivity(),
                null, getResources().getString(R.string.paint_delete_tips),
                getResources().getString(R.string.cancel), null,
                getResources().getString(R.string.submit), deleteConfirmListener);
        deleteDialog.show();
    }

    /**
     * reset(false) wipes the canvas. The dialog is dismissed only while the activity is not
     * finishing.
     */
    private View.OnClickListener deleteConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPaintView != null) {
                mPaintView.reset(false);
            }
            if (!getActivity().isFinishing() && deleteDialog != null) {
                deleteDialog.dismiss();
            }
        }
    };


    EditTextPanel textInputPanel;

    /**
     * The panel is built once and reused. Confirming with text adds it to the canvas, and the text
     * controls are shown on any confirm, even an empty one.
     */
    public void showTextInput() {
        if (textInputPanel == null) {
            textInputPanel = new EditTextPanel(getActivity(), mRoot, new EditTextPanel.Listener() {
                @Override
                public void onConfirm(String inputText) {
                    if (!TextUtils.isEmpty(inputText)) {
                        mPaintView.addText(inputText);
                    }
                    showTextControls();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        // The tool bar is closed on every call, including calls from the text cancel button, where
        // a call on an already closed bar returns early.
        toggleToolBar(false);
        textInputPanel.show();
    }

    NewPatternPanel patternPanel;

    /**
     * Patterns come back with an id and are placed with setPictureWithName. The controls then show
     * their back button, which reopens this panel.
     */
    public void showPatternPanel() {
        if (patternPanel == null) {
            patternPanel = new NewPatternPanel(getActivity(), mRoot, new NewPatternPanel.Callback() {
                @Override
                public void onImageLoaded(String path, String patternId) {
                    // A callback whose path is empty or names no existing file places nothing and
                    // shows no controls.
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        mPaintView.setPictureWithName(path, patternId);
                        showPatternControls(true);
                    }
                }
            });
        }
        toggleToolBar(false);
        patternPanel.show();
    }

    View textControlView;
    View textOkButton;
    View textCancelButton;
    View textBackButton;

    /**
     * The control strip is inflated once, wired up, and added to the bottom of mRoot; later calls
     * only make it visible again.
     */
    public void showTextControls() {
        if (textControlView == null) {
            textControlView = inflater.inflate(R.layout.edit_text_control_view, null);
            textOkButton = textControlView.findViewById(R.id.text_control_ok_btn);
            textCancelButton = textControlView.findViewById(R.id.text_control_cancel_btn);
            textBackButton = textControlView.findViewById(R.id.text_control_back_btn);
            textOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK commits the pending text with finishCurrentAction and returns the canvas
                    // to drawing with draw type 0.
                    mPaintView.finishCurrentAction();
                    textControlView.setVisibility(View.GONE);
                    mPaintView.setDrawType(0);
                }
            });
            textCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel discards the pending text and reopens the input panel; back discards
                    // it and returns to drawing.
                    mPaintView.resetToPaint();
                    textControlView.setVisibility(View.GONE);
                    showTextInput();
                }
            });
            textBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPaintView.resetToPaint();
                    textControlView.setVisibility(View.GONE);
                }
            });

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            mRoot.addView(textControlView, params);
        }
        textControlView.setVisibility(View.VISIBLE);
    }

    /**
     * Any call made while either tool bar animation is running is ignored, as is a call that asks
     * for the state the bar is already in. Only a toggle that gets past these checks flips
     * toolBarOpen.
     */
    private void toggleToolBar(final boolean show) {
        if (toolBarShowAnimator != null && toolBarShowAnimator.isRunning()) {
            return;
        }
        if (toolBarHideAnimator != null && toolBarHideAnimator.isRunning()) {
            return;
        }
        // Both heights are passed through ScreenUtils.dpToPx on each call: 68 for the closed bar
        // and 418 for the open one.
        int toolBarClosedHeight = ScreenUtils.dpToPx(68f, getResources());
        final int toolBarOpenedHeight = ScreenUtils.dpToPx(418f, getResources());
        if (show == toolBarOpen) {
            return;
        }
        if (toolBarOpen) {
            // close
            toolBarParams.height = toolBarOpenedHeight;
            mPopupToolBar.setLayoutParams(toolBarParams);
            if (toolBarHideAnimator == null) {
                toolBarHideAnimator = ValueAnimator.ofInt(toolBarOpenedHeight, toolBarClosedHeight);
                toolBarHideAnimator.setDuration(250);
                toolBarHideAnimator.setInterpolator(new AccelerateInterpolator());
                toolBarHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (null == animation.getAnimatedValue()) {
                            return;
                        }
                        toolBarParams.height = (int) animation.getAnimatedValue();
                        mPopupToolBar.setLayoutParams(toolBarParams);
                    }
                });
                toolBarHideListener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mPopupToolBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mPopupToolBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                };
            }
            if (toolBarShowAnimator != null && toolBarShowAnimator.isRunning()) {
                toolBarShowAnimator.cancel();
                toolBarShowAnimator.removeAllListeners();
            }
            // Clearing the listeners before cancel stops the cancel from firing the old end
            // listener, and adding the stored listener after it keeps exactly one listener
            // attached.
            toolBarHideAnimator.removeAllListeners();
            toolBarHideAnimator.cancel();
            toolBarHideAnimator.addListener(toolBarHideListener);

            // an open share bar is closed first, so the tool bar collapses after it
            if (shareBarOpen) {
                toggleShareBar(false);
                // The share bar closes in 200 ms, so a 200 ms start delay makes the tool bar start
                // shrinking as the share bar finishes. The delay is reset to 0 otherwise, because
                // the animator is reused.
                toolBarHideAnimator.setStartDelay(200);
            } else {
                toolBarHideAnimator.setStartDelay(0);
            }
            toolBarHideAnimator.start();
        } else {
            // open
            toolBarParams.height = toolBarClosedHeight;
            mPopupToolBar.setLayoutParams(toolBarParams);
            mPopupToolBar.setVisibility(View.VISIBLE);
            if (toolBarShowAnimator == null) {
                toolBarShowAnimator = ValueAnimator.ofInt(toolBarClosedHeight, toolBarOpenedHeight);
                toolBarShowAnimator.setDuration(250);
                toolBarShowAnimator.setInterpolator(new DecelerateInterpolator());
                toolBarShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (null == animation.getAnimatedValue()) {
                            return;
                        }
                        toolBarParams.height = (int) animation.getAnimatedValue();
                        mPopupToolBar.setLayoutParams(toolBarParams);
                    }
                });
                toolBarShowListener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        toolBarParams.height = toolBarOpenedHeight;
                        mPopupToolBar.setLayoutParams(toolBarParams);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        toolBarParams.height = toolBarOpenedHeight;
                        mPopupToolBar.setLayoutParams(toolBarParams);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                };
            }

            if (toolBarHideAnimator != null && toolBarHideAnimator.isRunning()) {
                toolBarHideAnimator.cancel();
                toolBarHideAnimator.removeAllListeners();
            }
            toolBarShowAnimator.removeAllListeners();
            toolBarShowAnimator.cancel();
            toolBarShowAnimator.addListener(toolBarShowListener);
            toolBarShowAnimator.start();
        }
        // The flag changes when the animation starts, not when it ends, so later checks see the
        // target state.
        toolBarOpen = !toolBarOpen;
    }

    /**
     * Opens the bar from zero width to the root width minus 20 dp, or closes it again, in 200 ms.
     * A call made during an animation snaps to the requested state instead of being queued.
     */
    private void toggleShareBar(final boolean show) {

        final int shareBarCloseWidth = 0;
        // For example, a root measured at 1080 px with 20 dp coming to 60 px gives an open width
        // of 1020 px. A root that has not been measured yet gives a negative width.
        final int shareBarOpenWidth = mRoot.getMeasuredWidth() - ScreenUtils.dpToPx(20f, getResources());
        // A hide request during the opening animation hides the bar at once and sets the flag to
        // closed; a show request is simply ignored.
        if (shareBarShowAnimator != null && shareBarShowAnimator.isRunning()) {
            if (!show) {
                mPopupShareBar.setVisibility(View.GONE);
                shareBarOpen = show;
            }
            return;
        }
        // A show request during the closing animation sets the full width, shows the bar and marks
        // it open; a hide request is ignored.
        if (shareBarHideAnimator != null && shareBarHideAnimator.isRunning()) {
            if (show) {
                shareBarParams.width = shareBarOpenWidth;
                mPopupShareBar.setLayoutParams(shareBarParams);
                mPopupShareBar.setVisibility(View.VISIBLE);
                shareBarOpen = show;
            }
            return;
        }
        if (show == shareBarOpen) {
            return;
        }
        if (shareBarOpen) {
            // The hide path snaps the bar to the open width, then shrinks it to zero and hides it
            // when the animation ends or is cancelled.
            shareBarParams.width = shareBarOpenWidth;
            mPopupShareBar.setLayoutParams(shareBarParams);
            if (shareBarHideAnimator == null) {
                shareBarHideAnimator = ValueAnimator.ofInt(shareBarOpenWidth, shareBarCloseWidth);
                shareBarHideAnimator.setDuration(200);
                shareBarHideAnimator.setInterpolator(new AccelerateInterpolator());
                shareBarHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (null == animation.getAnimatedValue()) {
                            return;
                        }
                        shareBarParams.width = (int) animation.getAnimatedValue();
                        mPopupShareBar.setLayoutParams(shareBarParams);
                    }
                });
                shareBarHideListener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mPopupShareBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mPopupShareBar.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                };
            }
            if (shareBarShowAnimator != null && shareBarShowAnimator.isRunning()) {
                shareBarShowAnimator.cancel();
                shareBarShowAnimator.removeAllListeners();
            }
            shareBarHideAnimator.removeAllListeners();
            shareBarHideAnimator.cancel();
            shareBarHideAnimator.addListener(shareBarHideListener);
            shareBarHideAnimator.start();
        } else {
            // The show path starts at zero width and visible, grows the bar, and pins the width at
            // the open value when the animation ends or is cancelled.
            shareBarParams.width = shareBarCloseWidth;
            mPopupShareBar.setLayoutParams(shareBarParams);
            mPopupShareBar.setVisibility(View.VISIBLE);
            if (shareBarShowAnimator == null) {
                shareBarShowAnimator = ValueAnimator.ofInt(shareBarCloseWidth, shareBarOpenWidth);
                shareBarShowAnimator.setDuration(200);
                shareBarShowAnimator.setInterpolator(new DecelerateInterpolator());
                shareBarShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (null == animation.getAnimatedValue()) {
                            return;
                        }
                        shareBarParams.width = (int) animation.getAnimatedValue();
                        mPopupShareBar.setLayoutParams(shareBarParams);
                    }
                });
                shareBarShowListener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        shareBarParams.width = shareBarOpenWidth;
                        mPopupShareBar.setLayoutParams(shareBarParams);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        shareBarParams.width = shareBarOpenWidth;
                        mPopupShareBar.setLayoutParams(shareBarParams);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                };
            }

            if (toolBarHideAnimator != null && toolBarHideAnimator.isRunning()) {
                toolBarHideAnimator.cancel();
                toolBarHideAnimator.removeAllListeners();
            }
            shareBarShowAnimator.removeAllListeners();
            shareBarShowAnimator.cancel();
            shareBarShowAnimator.addListener(shareBarShowListener);
            shareBarShowAnimator.start();
        }
        // Unlike toggleToolBar, the state is set to the requested value rather than flipped.
        shareBarOpen = show;
    }

    /**
     * The FeedInfo takes the canvas's measured width and height at the time this runs from
     * onViewCreated, and the poster helper is tied to the ll_posters_root view.
     */
    private void initPoster(View root) {
        FeedInfo feedInfo = new FeedInfo();
        feedInfo.setName("");
        feedInfo.setWidth(mPaintView.getMeasuredWidth());
        feedInfo.setHeight(mPaintView.getMeasuredHeight());
        posterHelper = new BitmapSaver(getActivity(), "", feedInfo,
                root.findViewById(R.id.ll_posters_root));
    }


    /**
     * Filled by the last successful save in startShareFlow and read right away in the same
     * callback.
     */
    SaveArtworkHelper saveArtworkHelper;
    String artworkPath;
    String artworkId;
    String artworkTitle;
    String moodTitle;

    /**
     * Saves the artwork, then opens the analysis (6), shares to a friend (102)
     * or returns to the album page (any other id).
     */
    private void startShareFlow(final int itemId) {
        // A new helper is built on every call, so each save flow has its own listener that knows
        // which itemId started it.
        saveArtworkHelper = new SaveArtworkHelper(getActivity(), mPaintView, new SaveArtworkHelper.OnSaveListener() {
            @Override
            public void onSaved(String id, String path, String title, String mood) {
                artworkPath = path;
                artworkId = id;
                artworkTitle = title;
                moodTitle = mood;
                if (itemId == 6) {
                    // Analysis needs the artwork id, title and mood to be non-empty; the path may be
                    // empty.
                    if (!TextUtils.isEmpty(artworkId) && !TextUtils.isEmpty(artworkTitle)
                            && !TextUtils.isEmpty(moodTitle)) {
                        AnalysisActivity.start(getActivity(), artworkPath, artworkTitle, moodTitle, artworkId, -1);
                    }
                } else if (itemId == 102) {
                    shareManager.shareToFriend(id);
                }else {
                    // The two static flags are set only when a listener exists, together with the
                    // page switch, so the album and report pages reset only when this page
                    // actually leaves.
                    if (listener != null) {
                        listener.onIndexChanged(1);
                        ReportFragment.resetSearch = true;
                        HostAlbumFragment.resetDateRange = true;
                    }
                }
            }
        });

        // Nothing happens before the user finishes this dialog; onSaved runs only after the save
        // completes.
        saveArtworkHelper.showAlbumDialog();
    }


    /**
     * The strip is built once and pinned to the bottom of mRoot. showBack is applied on every
     * call, since patterns need the back button and photos do not.
     */
    private void showPatternControls(boolean showBack) {
        if (patternControlView == null) {
            patternControlView = inflater.inflate(R.layout.new_pattern_control_view, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mRoot.addView(patternControlView, params);
            patternBackButton = patternControlView.findViewById(R.id.pattern_control_back_btn);
            patternCancelButton = patternControlView.findViewById(R.id.pattern_control_cancel_btn);
            patternOkButton = patternControlView.findViewById(R.id.pattern_control_ok_btn);
            patternBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back discards the pending picture and reopens the pattern panel; cancel only
                    // discards it; OK commits it and returns to draw type 0.
                    mPaintView.resetToPaint();
                    patternControlView.setVisibility(View.GONE);
                    showPatternPanel();
                }
            });
            patternCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPaintView.resetToPaint();
                    patternControlView.setVisibility(View.GONE);
                }
            });
            patternOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPaintView.finishCurrentAction();
                    mPaintView.setDrawType(0);
                    patternControlView.setVisibility(View.GONE);
                }
            });

        }
        patternControlView.setVisibility(View.VISIBLE);
        if (showBack) {
            patternBackButton.setVisibility(View.VISIBLE);
        } else {
            patternBackButton.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the given draft; a non-blank canvas is saved as a draft first.
     */
    private void restoreDraft(final String path, final String drawRecord) {
        // A non-blank canvas is saved first on an io thread, and the requested draft is loaded on
        // the main thread only if that save worked. A blank canvas loads or clears at once.
        if (!mPaintView.isBlank()) {
            Observable.create(new Observable.OnSubscribe<DraftData>() {
                @Override
                public void call(Subscriber<? super DraftData> subscriber) {
                    String newPath = mPaintView.getDraft();

                    if (TextUtils.isEmpty(newPath)) {
                        newPath = CameraUtils.newDraftPath();
                    }
                    Bitmap bitmap = mPaintView.getBitmap();
                    // A failed write emits null, so no draft record is stored and the subscriber
                    // below stops before touching the canvas.
                    boolean success = ImageFileUtils.saveBitmap(bitmap, newPath);
                    DraftData data = null;
                    if (success) {
                        data = new DraftData();
                        data.path = newPath;
                        data.creatTime = System.currentTimeMillis();
                        data.drawRecord = mPaintView.getRecord("");
                        DraftData.updateDraft(data);
                    }
                    subscriber.onNext(data);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DraftData>() {
                        @Override
                        public void call(DraftData data) {
                            if (null == data) {
                                // The requested draft is not loaded, so the current drawing stays
                                // on the canvas for another try.
                                showToast("保存旧草稿失败，请重试");
                                return;
                            }
                            // An empty path clears the canvas; otherwise the bitmap at path and
                            // its draw record are loaded together.
                            if (TextUtils.isEmpty(path)) {
                                mPaintView.clear();
                            } else {
                                mPaintView.loadDraft(path, drawRecord);
                            }
                        }
                    });
        } else {
            if (TextUtils.isEmpty(path)) {
                mPaintView.clear();
            } else {
                mPaintView.loadDraft(path, drawRecord);
            }
        }
    }

    @Override
    public boolean interceptBackPressed() {
        // Draw type 0 is set on the way out. Blank and non-blank canvases both switch to index 1
        // here, and true is always returned to mark the back press as handled.
        mPaintView.setDrawType(0);
        if (mPaintView.isBlank()) {
            if (null != listener) {
                listener.onIndexChanged(1);
            }
        } else {
            if (null != listener) {
                listener.onIndexChanged(1);
            }
        }
        return true;
    }

    View patternControlView;
    View patternBackButton;
    View patternCancelButton;
    View patternOkButton;


    /**
     * Shows a toast instead of printing when the canvas returns no bitmap; otherwise it prints the
     * bitmap scaled to fit the page under a fixed job name.
     */
    public void printPicture() {
        Bitmap bitmap = mPaintView.getBitmap();
        if (null == bitmap) {
            showToast("请先作画");
            return;
        }
        PrintHelper printHelper = new PrintHelper(getActivity());
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        printHelper.printBitmap("artapp-print", bitmap);
    }
}
