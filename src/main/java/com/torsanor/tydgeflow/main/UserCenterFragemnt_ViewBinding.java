/*
 * Connects UserCenterFragemnt to its inflated layout and takes that link down again. The
 * constructor looks up each view by id in source, fails if one is missing or of the wrong type,
 * and stores it in the fragment's field. For the twelve clickable views it also keeps a private
 * reference and installs a debouncing listener that forwards to onClick or onUserInfoClick. unbind
 * clears the fragment's fields and those listeners and can run only once per binding.
 */
package com.torsanor.tydgeflow.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class UserCenterFragemnt_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the guard there uses this to refuse a second call.
   */
  private UserCenterFragemnt target;

  /**
   * Private copies of each clickable view, so unbind can still remove listeners after the
   * fragment's own fields have been nulled.
   */
  private View transactionsLayoutView;
  private View keepLayoutView;
  private View messageLayoutView;
  private View proposalLayoutView;
  private View helpLayoutView;
  private View settingLayoutView;
  private View bindingLayoutView;
  private View headInfoView;
  private View sorceInfoView;
  private View albumInfoView;
  private View friendInfoView;
  private View reportInfoView;

  @UiThread
  public UserCenterFragemnt_ViewBinding(final UserCenterFragemnt target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's class, so a view at user_head that is not an
    // ImageView fails here rather than later in the fragment.
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'mUserHead'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mNameTV'", TextView.class);
    target.mOrganTV = Utils.findRequiredViewAsType(source, R.id.user_organization_tv, "field 'mOrganTV'", TextView.class);
    target.mLikeTV = Utils.findRequiredViewAsType(source, R.id.user_like_tv, "field 'mLikeTV'", TextView.class);
    target.mFriendTV = Utils.findRequiredViewAsType(source, R.id.user_friend_tv, "field 'mFriendTV'", TextView.class);
    target.mReportTV = Utils.findRequiredViewAsType(source, R.id.user_report_tv, "field 'mReportTV'", TextView.class);
    target.mSorceTV = Utils.findRequiredViewAsType(source, R.id.user_sorce_tv, "field 'mSorceTV'", TextView.class);
    target.mAlbumTV = Utils.findRequiredViewAsType(source, R.id.user_album_tv, "field 'mAlbumTV'", TextView.class);
    target.mCommentTV = Utils.findRequiredViewAsType(source, R.id.user_comment_tv, "field 'mCommentTV'", TextView.class);
    // Each clickable view follows one pattern: look it up, store it in the fragment field, keep a
    // private copy, then attach a listener. The local view is reused for every one.
    view = Utils.findRequiredView(source, R.id.user_transactions_layout, "field 'mTransacteView' and method 'onClick'");
    target.mTransacteView = view;
    transactionsLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_keep_layout, "field 'mKeepView' and method 'onClick'");
    target.mKeepView = view;
    keepLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no handler are only looked up and stored; no listener is set, and unbind just
    // nulls their fields.
    target.mPsychView = Utils.findRequiredView(source, R.id.user_psychometric_layout, "field 'mPsychView'");
    target.mRewardView = Utils.findRequiredView(source, R.id.user_reward_layout, "field 'mRewardView'");
    view = Utils.findRequiredView(source, R.id.user_message_layout, "field 'mMsgView' and method 'onClick'");
    target.mMsgView = view;
    messageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_proposal_layout, "field 'mProposalView' and method 'onClick'");
    target.mProposalView = view;
    proposalLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAccountView = Utils.findRequiredView(source, R.id.user_account_management_layout, "field 'mAccountView'");
    view = Utils.findRequiredView(source, R.id.user_help_layout, "field 'mHelpView' and method 'onClick'");
    target.mHelpView = view;
    helpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_my_layout, "field 'mSettingView' and method 'onClick'");
    target.mSettingView = view;
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_binding_account_layout, "field 'mBindingView' and method 'onClick'");
    target.mBindingView = view;
    bindingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_info, "field 'mHeadView' and method 'onClick'");
    target.mHeadView = view;
    headInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mQrCodeView = Utils.findRequiredViewAsType(source, R.id.user_qr_code, "field 'mQrCodeView'", ImageView.class);
    target.mHeadArrow = Utils.findRequiredView(source, R.id.head_arrow, "field 'mHeadArrow'");
    target.mMsgRedPoint = Utils.findRequiredViewAsType(source, R.id.msg_red_point, "field 'mMsgRedPoint'", ImageView.class);
    // These four forward to onUserInfoClick instead of onClick; the fragment switches on the view
    // id in both methods.
    view = Utils.findRequiredView(source, R.id.user_sorce_info, "field 'mUserSorceInfo' and method 'onUserInfoClick'");
    target.mUserSorceInfo = view;
    sorceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserInfoClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_album_info, "field 'mUserAlbumInfo' and method 'onUserInfoClick'");
    target.mUserAlbumInfo = view;
    albumInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserInfoClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_friend_info, "field 'mUserFriendInfo' and method 'onUserInfoClick'");
    target.mUserFriendInfo = view;
    friendInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserInfoClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_report_info, "field 'mUserReportInfo' and method 'onUserInfoClick'");
    target.mUserReportInfo = view;
    reportInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserInfoClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before anything else makes a second call fail at the guard instead of
    // repeating the work.
    UserCenterFragemnt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, including those that never had a
    // listener.
    target.mUserHead = null;
    target.mNameTV = null;
    target.mOrganTV = null;
    target.mLikeTV = null;
    target.mFriendTV = null;
    target.mReportTV = null;
    target.mSorceTV = null;
    target.mAlbumTV = null;
    target.mCommentTV = null;
    target.mTransacteView = null;
    target.mKeepView = null;
    target.mPsychView = null;
    target.mRewardView = null;
    target.mMsgView = null;
    target.mProposalView = null;
    target.mAccountView = null;
    target.mHelpView = null;
    target.mSettingView = null;
    target.mBindingView = null;
    target.mHeadView = null;
    target.mQrCodeView = null;
    target.mHeadArrow = null;
    target.mMsgRedPoint = null;
    target.mUserSorceInfo = null;
    target.mUserAlbumInfo = null;
    target.mUserFriendInfo = null;
    target.mUserReportInfo = null;

    // Listeners are detached through the private copies, since the fragment's fields were cleared
    // just above; afterwards the views no longer hold the forwarding listener and through it the
    // fragment.
    transactionsLayoutView.setOnClickListener(null);
    transactionsLayoutView = null;
    keepLayoutView.setOnClickListener(null);
    keepLayoutView = null;
    messageLayoutView.setOnClickListener(null);
    messageLayoutView = null;
    proposalLayoutView.setOnClickListener(null);
    proposalLayoutView = null;
    helpLayoutView.setOnClickListener(null);
    helpLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    bindingLayoutView.setOnClickListener(null);
    bindingLayoutView = null;
    headInfoView.setOnClickListener(null);
    headInfoView = null;
    sorceInfoView.setOnClickListener(null);
    sorceInfoView = null;
    albumInfoView.setOnClickListener(null);
    albumInfoView = null;
    friendInfoView.setOnClickListener(null);
    friendInfoView = null;
    reportInfoView.setOnClickListener(null);
    reportInfoView = null;
  }
}
