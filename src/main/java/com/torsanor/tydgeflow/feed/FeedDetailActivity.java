/*
 * Shows one artwork feed entry taken from the launching intent and offers delete, analysis or
 * report, a customer-service chat and sharing. onCreate binds the views first, then loadFeedInfo
 * fills them from the FeedInfo extra and builds the image URL, and then the poster generator is
 * created from that URL and entry. The delete and share-to-friends requests run on the io
 * scheduler and report back on the main thread, and any error becomes a null Result that the
 * subscriber treats as failure. The share popup is built on the first toggle. Every channel except
 * friends first renders a poster through BitmapSaver and hands its path to ShareHelper, whose
 * outcome comes back through onShareResult.
 */
package com.torsanor.tydgeflow.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.analysis.AnalysisActivity;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.AppRequestBuilder;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.image.RoundedCornersTransformation;
import com.torsanor.tydgeflow.friend.ShareActivity;
import com.torsanor.tydgeflow.main.HostAlbumFragment;
import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.feed.FeedInfo;
import com.torsanor.tydgeflow.paint.ShareHelper;
import com.torsanor.tydgeflow.report.ReportDetailActivity;
import com.torsanor.tydgeflow.util.BitmapSaver;
import com.torsanor.tydgeflow.util.ScreenUtils;

import rx.functions.Action1;
import rx.functions.Func1;

import rx.android.schedulers.AndroidSchedulers;

public class FeedDetailActivity extends BaseActivity implements ShareHelper.ShareCallback {
    @BindView(R.id.back_btn)
    Button mBackBtn;
    @BindView(R.id.share_btn)
    Button mShareBtn;
    @BindView(R.id.delete_btn)
    Button mDeleteBtn;

    @BindView(R.id.detail_img)
    ImageView mImage;
    @BindView(R.id.detail_mood)
    TextView mMoodTV;
    @BindView(R.id.detail_date)
    TextView mDateTV;

    @BindView(R.id.detail_analysis_btn)
    Button mAnalysisBtn;
    @BindView(R.id.detail_report_btn)
    Button mReportBtn;
    @BindView(R.id.detail_content)
    TextView mContentTV;

    @BindView(R.id.detail_name)
    TextView mTitleTV;

    /**
     * Buttons inside the share popup; they stay null until toggleSharePopup inflates the popup the
     * first time.
     */
    View wechatBtn, friendBtn, momentsBtn, sinaBtn, qqBtn, saveBtn;

    PopupWindow sharePopup;
    /**
     * Lets the share button toggle the popup; the dismiss listener resets it when the popup closes
     * from an outside touch or a channel tap.
     */
    private boolean sharePopupShown = false;

    /**
     * Read from the intent extra in loadFeedInfo; most handlers dereference it without a null
     * check, so the activity expects to be started with it.
     */
    FeedInfo feedInfo;
    /**
     * Full image URL built in loadFeedInfo, reused by the poster generator and passed to
     * AnalysisActivity.
     */
    String imageUrl;

    BitmapSaver posterGenerator;
    ShareHelper shareHelper;

    /**
     * Receives the text confirmed in the edit sheet and only displays it in the content view.
     */
    EditActionSheet.EditTextListener contentListener = new EditActionSheet.EditTextListener() {
        @Override
        public void onTextConfirmed(String s) {
            mContentTV.setText(s);
        }
    };

    /**
     * Deletion is offered only when getReported() is 0, and any other value shows a dialog
     * instead; the request itself is sent only from the confirm listener.
     */
    private void confirmDelete() {
        if (feedInfo.getReported() == 0) {
            View.OnClickListener okListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceFactory.artworkService().deleteArtwork(MyApplication.getInstance().getAccessToken(), feedInfo.getId())
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorReturn(new Func1<Throwable, Result>() {
                                @Override
                                public Result call(Throwable throwable) {
                                    return null;
                                }
                            })
                            .subscribe(new Action1<Result>() {
                                @Override
                                public void call(Result result) {
                                    // Success needs a non-null result and code 0; anything else,
                                    // including the null from onErrorReturn, shows the retry
                                    // toast.
                                    if (result != null && result.getCode() == 0) {
                                        showToast("删除成功");
                                        // Raises the static needRefresh flag on HostAlbumFragment
                                        // before this screen closes.
                                        HostAlbumFragment.needRefresh=true;
                                        finish();
                                    } else {
                                        showToast("删除失败，请稍后重试");
                                    }
                                }

                            });
                }
            };
            showConfirmDialog("确定删除画册?", okListener,null);
        } else {
            showDialog("已分析的画作不能删除");
        }
    }

    /**
     * Fills the header views from the FeedInfo extra; with a null entry the views keep their
     * layout values and imageUrl stays null, but shareHelper is still created.
     */
    private void loadFeedInfo() {
        feedInfo = (FeedInfo) getIntent().getExtras().get("feedInfo");
        if (feedInfo != null) {
            mTitleTV.setText(feedInfo.getName());
            mMoodTV.setText("心情：" + feedInfo.getMoodName());
            mDateTV.setText(feedInfo.getCreatedtime());
            // Fills the service's image URL format with the image id and a fixed second argument
            // of 2.
            imageUrl = String.format(ServiceFactory.imageUrlFormat(), feedInfo.getImageId(), 2);
            AppRequestBuilder<Drawable> toLoad = ImageLoader.with(this).load(imageUrl);
            // The rounded-corner transformation is added to the request before into() starts the
            // load.
            toLoad.transform(new RoundedCornersTransformation(this));
            toLoad.into(mImage);
            // A reported value of 0 shows the analysis button and hides the report button; any
            // other value does the reverse, matching the delete rule in confirmDelete.
            if (feedInfo.getReported() == 0) {
                mAnalysisBtn.setVisibility(View.VISIBLE);
                mReportBtn.setVisibility(View.GONE);
            } else {
                mAnalysisBtn.setVisibility(View.GONE);
                mReportBtn.setVisibility(View.VISIBLE);
            }
        }
        // The activity is both the context and the ShareCallback, so share outcomes arrive in
        // onShareResult.
        shareHelper=new ShareHelper(this,this);
    }

    /**
     * One handler for all twelve bound click ids; detail_img, detail_mood, detail_date,
     * detail_consult and detail_submit have no case, so clicks on them fall through the switch and
     * do nothing.
     */
    @OnClick({R.id.back_btn, R.id.delete_btn, R.id.detail_content, R.id.detail_analysis_btn, R.id.detail_report_btn,
            R.id.share_btn, R.id.detail_img, R.id.detail_mood, R.id.detail_date, R.id.detail_consult, R.id.detail_submit,R.id.detail_consult_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.delete_btn:
                confirmDelete();
                break;
            case R.id.detail_content:
                // Opens the edit sheet prefilled with the current content; the confirmed text
                // comes back through contentListener.
                EditActionSheet sheet = EditActionSheet.create(this);
                sheet.setText(mContentTV.getText().toString());
                sheet.setListener(contentListener);
                sheet.show();
                break;
            case R.id.detail_analysis_btn:
                // Starts analysis only when the reported value is neither 1 nor 2; the last
                // argument passed to AnalysisActivity.start is fixed at -1.
                if (feedInfo.getReported() != 1 && feedInfo.getReported() != 2) {
                    AnalysisActivity.start(this, imageUrl, feedInfo.getName(), feedInfo.getMoodName(), feedInfo.getId(), -1);
                }else{
                    showToast("");
                }
                break;
            case R.id.detail_report_btn:
                ReportDetailActivity.start(this, feedInfo);
                break;
            case R.id.detail_consult_btn:
                // Opens the chat only when the chat client reports an earlier login; otherwise it
                // calls registerKefu on the application and shows a try-later toast.
                if(ChatClient.getInstance().isLoggedInBefore()) {
                    Intent intent = new IntentBuilder(FeedDetailActivity.this)
                            .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build();
                    startActivity(intent);
                }else{
                    MyApplication.getInstance().registerKefu();
                    showToast("客服尚未链接，请稍后再试");
                }
                break;

            case R.id.share_btn:
                toggleSharePopup();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_detail_activity);
        // Binding has to come before loadFeedInfo, because that method writes to the bound views.
        ButterKnife.bind(this);
        loadFeedInfo();
        // Created after loadFeedInfo because it takes imageUrl and feedInfo, which are set there.
        posterGenerator=new BitmapSaver(this,imageUrl,feedInfo,findViewById(R.id.ll_posters_root));
    }

    @Override
    protected void onDestroy() {
        // Releases the poster generator before the base class tears down the activity.
        posterGenerator.release();
        super.onDestroy();
    }

    /**
     * Builds the popup once and keeps it; each later call only switches between showing and
     * dismissing it, based on sharePopupShown.
     */
    public void toggleSharePopup() {
        if (sharePopup == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.paint_share_layout, null);

            wechatBtn = layout.findViewById(R.id.share_wechat_btn);
            friendBtn = layout.findViewById(R.id.share_friend_btn);
            momentsBtn = layout.findViewById(R.id.share_pyq_btn);
            sinaBtn = layout.findViewById(R.id.share_sina_btn);
            qqBtn = layout.findViewById(R.id.share_qq_btn);
            saveBtn = layout.findViewById(R.id.share_save_btn);

            View explainBtn = layout.findViewById(R.id.share_explain_btn);
            View line5=layout.findViewById(R.id.line5);
            // Hides the line5 view in this screen's copy of the share layout.
            line5.setVisibility(View.GONE);
            wechatBtn.setOnClickListener(shareClickListener);
            friendBtn.setOnClickListener(shareClickListener);
            momentsBtn.setOnClickListener(shareClickListener);
            sinaBtn.setOnClickListener(shareClickListener);
            qqBtn.setOnClickListener(shareClickListener);
            saveBtn.setOnClickListener(shareClickListener);

            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);
            sharePopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable so that a tap outside closes it; the dismiss
            // listener then clears sharePopupShown, so the next toggle shows the popup again.
            sharePopup.setFocusable(true);
            sharePopup.setOutsideTouchable(true);
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    sharePopupShown = false;
                }
            });
        }
        if (sharePopupShown) {
            sharePopup.dismiss();
            sharePopupShown = false;
        } else {
            // Anchors below the share button, shifted 170 dp left and 10 dp down, with both
            // offsets converted to pixels through the current resources.
            sharePopup.showAsDropDown(mShareBtn, -1 * ScreenUtils.dpToPx(170, getResources()), ScreenUtils.dpToPx(10, getResources()));
            sharePopupShown = true;
        }
    }

    /**
     * Handles taps on the six popup buttons, closing the popup first.
     */
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (sharePopup != null) {
                sharePopup.dismiss();
            }
            // 分享给好友走服务端，其余渠道先生成海报图片
            if (v.getId() == R.id.share_friend_btn) {
                shareFeed(feedInfo.getId());
            } else {
                showProgress("正在处理...");
                // Passes true only for the save button; v is final, so the callback can pick the
                // channel from its id once the poster path is ready.
                posterGenerator.generatePoster(v.getId() == R.id.share_save_btn, new BitmapSaver.PosterCallback() {
                    @Override
                    public void onSuccess(String path) {
                        dismissProgress();
                        // Every channel gets the same generated file path; the friend button never
                        // reaches this code because it took the shareFeed branch.
                        switch (v.getId()) {
                            case R.id.share_save_btn:
                                showToast("保存成功：" + path);
                                break;
                            case R.id.share_sina_btn:
                                shareHelper.shareImageFromUrl(path,SinaWeibo.NAME);
                                break;
                            case R.id.share_wechat_btn:
                                shareHelper.shareImageFromUrl(path, Wechat.NAME);
                                break;
                            case R.id.share_qq_btn:
                                shareHelper.shareImageFromUrl(path,QQ.NAME);
                                break;
                            case R.id.share_pyq_btn:
                                shareHelper.shareImageFromUrl(path,WechatMoments.NAME);
                                break;
                        }
                    }

                    @Override
                    public void onFailure() {
                        // The progress dialog is dismissed on both outcomes.
                        dismissProgress();
                        showToast("生成图片失败");
                    }
                });
            }
        }
    };

    /**
     * 分享回调
     */
    @Override
    public void onShareResult(int state, String message) {
        // A state of 0 counts as success, every other value is reported as a failure, and message
        // is not used.
        if (state == 0) {
            showToast("分享成功");
        } else {
            showToast("分享失败，请稍后重试");
        }
    }

    /**
     * Shares the entry to friends through the social service with its id plus the fixed arguments
     * "1" and ""; errors become null as in confirmDelete, and success opens ShareActivity.
     */
    private void shareFeed(String id) {
        ServiceFactory.socialService().shareArtwork(MyApplication.getInstance().getAccessToken(), id, "1", "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, Result>() {
                    @Override
                    public Result call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        if (result != null && result.getCode() == 0) {
                            showToast("分享成功");
                            Intent intent=new Intent(FeedDetailActivity.this,ShareActivity.class);
                            startActivity(intent);
                        } else {
                            showToast("分享失败，请稍后重试");
                        }
                    }

                });
    }


}
