/*
 * Shows the signed-in user's profile page: the stored profile first, then a network refresh, plus
 * a red dot on the messages row when a notice is newer than a stored time. onViewCreated sets the
 * shared context and activity fields, draws the default round avatar, then starts
 * loadCachedUserInfo and refreshMsgRedPoint. The stored-profile load always chains into
 * fetchUserInfo, which hands successful results to UserInfo.add and to showUserInfo. Later
 * visibility changes and an OK result from the account screen trigger fresh fetches. Row clicks
 * open other screens or switch tabs on the host activity, and userInfo holds the last profile
 * shown.
 */
package com.torsanor.tydgeflow.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.tydgeflow.MainActivity;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.api.service.AccountService;
import com.torsanor.tydgeflow.image.CircleTransformation;
import com.torsanor.tydgeflow.app.AppRequestBuilder;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.user.NoticeMsg;
import com.torsanor.tydgeflow.model.user.NoticeMsgRsp;
import com.torsanor.tydgeflow.model.user.UserInfo;
import com.torsanor.tydgeflow.user.AccountManagerActivity;
import com.torsanor.tydgeflow.user.BindingAccountActivity;
import com.torsanor.tydgeflow.user.CollectListActivity;
import com.torsanor.tydgeflow.user.PaymentHistoryActivity;
import com.torsanor.tydgeflow.user.SettingActivity;
import com.torsanor.tydgeflow.user.WebActivity;
import com.torsanor.tydgeflow.user.msg.NewNotifyMsgActivity;
import com.torsanor.tydgeflow.util.DateUtils;
import com.torsanor.tydgeflow.util.SharedPrefsUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.List;

public class UserCenterFragemnt extends BaseFragment{
    @BindView(R.id.user_transactions_layout)
    View mTransacteView;
    @BindView(R.id.user_keep_layout)
    View mKeepView;
    @BindView(R.id.user_psychometric_layout)
    View mPsychView;
    @BindView(R.id.user_reward_layout)
    View mRewardView;
    @BindView(R.id.user_message_layout)
    View mMsgView;
    @BindView(R.id.user_proposal_layout)
    View mProposalView;
    @BindView(R.id.user_account_management_layout)
    View mAccountView;
    @BindView(R.id.user_help_layout)
    View mHelpView;
    @BindView(R.id.user_my_layout)
    View mSettingView;
    @BindView(R.id.user_binding_account_layout)
    View mBindingView;
    @BindView(R.id.head_info)
    View mHeadView;
    @BindView(R.id.user_qr_code)
    ImageView mQrCodeView;
    @BindView(R.id.head_arrow)
    View mHeadArrow;
    @BindView(R.id.msg_red_point)
    ImageView mMsgRedPoint;

    @BindView(R.id.user_head)
    ImageView mUserHead;
    @BindView(R.id.user_name)
    TextView mNameTV;
    @BindView(R.id.user_organization_tv)
    TextView mOrganTV;
    @BindView(R.id.user_like_tv)
    TextView mLikeTV;
    @BindView(R.id.user_friend_tv)
    TextView mFriendTV;
    @BindView(R.id.user_report_tv)
    TextView mReportTV;
    @BindView(R.id.user_sorce_tv)
    TextView mSorceTV;
    @BindView(R.id.user_album_tv)
    TextView mAlbumTV;
    @BindView(R.id.user_comment_tv)
    TextView mCommentTV;

    @BindView(R.id.user_sorce_info)
    View mUserSorceInfo;
    @BindView(R.id.user_album_info)
    View mUserAlbumInfo;
    @BindView(R.id.user_friend_info)
    View mUserFriendInfo;
    @BindView(R.id.user_report_info)
    View mUserReportInfo;


    /**
     * True until the first onHiddenChanged call, which then skips the fetch whatever its
     * direction, because onViewCreated has already started one through loadCachedUserInfo.
     */
    boolean skipNextHidden = true;
    /**
     * Both point at the host activity and are set in onViewCreated; click handlers and the avatar
     * transform use them, so they are null before the view is created.
     */
    Activity activity;
    Context context;
    /**
     * Last profile passed to showUserInfo; null until one arrives, and sent as an extra to the
     * account screen when the header is clicked.
     */
    UserInfo userInfo;

    /**
     * Reads the stored profile for the current account on the io scheduler and handles it on the
     * main thread. A stored profile, if any, is drawn at once; fetchUserInfo runs in every case,
     * so older data shows first and is then replaced by the network result.
     */
    private void loadCachedUserInfo() {
        Observable.create(new Observable.OnSubscribe<UserInfo>() {
            @Override
            public void call(Subscriber<? super UserInfo> subscriber) {
                subscriber.onNext(UserInfo.get(MyApplication.getInstance().getCurrentAccount()));
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                if (userInfo != null) {
                    showUserInfo(userInfo);
                }
                fetchUserInfo();
            }
        });
    }

    /**
     * Requests the profile with the access token. Errors are turned into null so the subscriber
     * handles them: code 0 shows the profile, a non-empty msg is toasted, anything else gets a
     * fixed failure toast. hideLoading runs last in all three cases and does nothing unless a
     * loading dialog was shown.
     */
    private void fetchUserInfo() {
        AccountService accountService = ServiceFactory.accountService();
        accountService.getUserInfo(MyApplication.getInstance().getAccessToken()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(new Action1<UserInfo>() {
            // Runs after observeOn, so on the main thread, and before the subscriber; only
            // profiles with code 0 are handed to UserInfo.add, so a failure leaves what was stored
            // untouched.
            @Override
            public void call(UserInfo userInfo) {
                if (userInfo != null && userInfo.getCode() == 0) {
                    UserInfo.add(userInfo);
                }
            }
        }).onErrorReturn(new Func1<Throwable, UserInfo>() {
            @Override
            public UserInfo call(Throwable throwable) {
                return null;
            }
        }).subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                if (userInfo != null && userInfo.getCode() == 0) {
                    showUserInfo(userInfo);
                } else if (userInfo != null && !TextUtils.isEmpty(userInfo.msg)) {
                    showToast(userInfo.msg);
                } else {
                    showToast("加载失败");
                }
                hideLoading();
            }
        });
    }

    /**
     * Calls listNotices with arguments 1 and 1 and compares the first returned notice's parsed
     * createdtime with the long stored under MSG_PAGE_TIME. For example, a stored 1000 and a
     * notice time of 1500 show the dot, while an equal or smaller time hides it. An error, a
     * non-zero code or an empty list leaves the dot as it is.
     */
    public void refreshMsgRedPoint() {
        AccountService accountService=ServiceFactory.accountService();
        accountService.listNotices(MyApplication.getInstance().getAccessToken(),1,1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable,NoticeMsgRsp>(){
                    @Override
                    public NoticeMsgRsp call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Action1<NoticeMsgRsp>() {
                    @Override
                    public void call(NoticeMsgRsp noticeMsgRsp) {
                        if(noticeMsgRsp != null && noticeMsgRsp.getCode() == 0){
                            List<NoticeMsg> list = noticeMsgRsp.list;
                            if(list == null || list.size() == 0){
                                return;
                            }
                            NoticeMsg noticeMsg = noticeMsgRsp.list.get(0);
                            long oldTime = SharedPrefsUtils.getLongValue(getActivity(),"MSG_PAGE_TIME");
                            long msgTime = DateUtils.parseTime(noticeMsg.createdtime);
                            if(msgTime > oldTime){
                                mMsgRedPoint.setVisibility(View.VISIBLE);
                            }else{
                                mMsgRedPoint.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_center_layout, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @OnClick({R.id.head_info,R.id.user_binding_account_layout,
            R.id.user_help_layout,R.id.user_keep_layout,
            R.id.user_message_layout,R.id.user_my_layout,
            R.id.user_proposal_layout,R.id.user_transactions_layout})
    public void onClick(View v){
       switch (v.getId()){
           case R.id.head_info:
               Intent intent=new Intent(context,AccountManagerActivity.class);
               intent.putExtra(UserInfo.class.getSimpleName(),userInfo);
               startActivityForResult(intent,0);
               // Called straight after the start so the custom animations apply to this launch.
               activity.overridePendingTransition(R.anim.activity_anim_up,R.anim.activity_anim_hide);
               break;
           case R.id.user_binding_account_layout:
               startActivity(new Intent(context,BindingAccountActivity.class));
               break;
           case R.id.user_help_layout:
               WebActivity.start(getActivity(), "帮助", "http://www.app-site.example/appHelp.html");
               break;
           case R.id.user_keep_layout:
               startActivity(new Intent(context,CollectListActivity.class));
               break;
           case R.id.user_message_layout:
               mMsgRedPoint.setVisibility(View.GONE);
               startActivity(new Intent(context,NewNotifyMsgActivity.class));
               break;
           case R.id.user_my_layout:
               startActivity(new Intent(context,SettingActivity.class));
               // Zero for both animations makes the settings screen appear with no transition.
               activity.overridePendingTransition(0,0);
               break;
           case R.id.user_proposal_layout:
               WebActivity.startWithOptions(getActivity(), "建议反馈与FAQ", "http://api.app-site.example/appFeedback.html", true, "历史记录", "http://api.app-site.example/appHistoryFeed.html");
               break;
           case R.id.user_transactions_layout:
               startActivity(new Intent(context,PaymentHistoryActivity.class));
               break;
       }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        context=activity=getActivity();
        AppRequestBuilder<Drawable> drawableAppRequestBuilder = ImageLoader.with(this).load(R.drawable.login_default_head);
        drawableAppRequestBuilder.transform(new CircleTransformation(context));
        drawableAppRequestBuilder.into(mUserHead);
        loadCachedUserInfo();
        refreshMsgRedPoint();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The red point is refreshed on every later show; onViewCreated refreshes it for the first.
        if (!hidden) {
            refreshMsgRedPoint();
        }
        // The first visibility change after creation only clears the flag; from then on each show
        // refetches the profile.
        if(skipNextHidden) {
            skipNextHidden = false;
            return;
        }
        if(!hidden) {
            fetchUserInfo();
        }
    }

    /**
     * Null is ignored, so the last shown profile stays. Otherwise userInfo is replaced and every
     * text field redrawn, with the counters shown as decimal strings.
     */
    private void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        // reload the avatar only when its URL changed
        String url = (String) mUserHead.getTag(R.id.head_img);
        // The tag under head_img holds the URL last requested. With tag URL A and a new URL A
        // nothing reloads; with URL B, or no tag yet, the image is requested and the tag becomes
        // B.
        if(TextUtils.isEmpty(url) || !url.equals(userInfo.getHeadUrl())) {
            AppRequestBuilder<Drawable> drawableAppRequestBuilder = ImageLoader.with(this).load(userInfo.getHeadUrl());
            drawableAppRequestBuilder.placeholder(R.drawable.login_default_head);
            drawableAppRequestBuilder.error(R.drawable.login_default_head);
            drawableAppRequestBuilder.centerCrop();
            drawableAppRequestBuilder.skipMemoryCache(false);
            drawableAppRequestBuilder.transform(new CircleTransformation(context));
            drawableAppRequestBuilder.into(mUserHead);
            mUserHead.setTag(R.id.head_img, userInfo.getHeadUrl());
        }
        mNameTV.setText(userInfo.getName());
        // An empty or null organization name shows a fixed placeholder after the same prefix.
        if(TextUtils.isEmpty(userInfo.getOrganizationName())) {
            mOrganTV.setText("组织：无");
        } else {
            mOrganTV.setText("组织："+ userInfo.getOrganizationName());
        }
        mLikeTV.setText(String.valueOf(userInfo.getThumbsUpNum()));
        mFriendTV.setText(String.valueOf(userInfo.getFriendsNum()));
        mReportTV.setText(String.valueOf(userInfo.getReportNum()));
        mSorceTV.setText(String.valueOf(userInfo.getScore()));
        mAlbumTV.setText(String.valueOf(userInfo.getArtworkNum()));
        mCommentTV.setText(String.valueOf(userInfo.getCommentNum()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            fetchUserInfo();
        }
    }

    @OnClick({R.id.user_sorce_info, R.id.user_album_info, R.id.user_friend_info, R.id.user_report_info})
    public void onUserInfoClick(View view) {
        switch (view.getId()) {
            case R.id.user_sorce_info:
                startActivity(new Intent(context, NewNotifyMsgActivity.class));
                break;
            case R.id.user_album_info:
                ((MainActivity)getActivity()).mTabContainer.check(R.id.tab_album);
                break;
            case R.id.user_friend_info:
                ((MainActivity)getActivity()).mTabContainer.check(R.id.tab_friend);
                break;
            case R.id.user_report_info:
                ((MainActivity)getActivity()).mTabContainer.check(R.id.tab_report);
                break;
        }
    }
}
