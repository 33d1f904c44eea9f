/*
 * Shows one friend's artwork in detail, with like, collect and comment actions backed by the
 * social service. start() packs the artwork into the intent, onCreate binds the views and builds
 * the comment list, and loadArtWork reads the artwork back, fills the header, then fetches the
 * like/collect status and the first page of comments. Like and collect change the view first, send
 * the request, and restore the old view if it fails. Comments load ten per page; reaching the
 * bottom of the scroll view asks for the next page, and posting or deleting a comment reloads from
 * page one. The like/collect states, their in-flight flags and commentPage are shared by these
 * paths, and all network results arrive on the main thread.
 */
package com.torsanor.tydgeflow.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.image.CircleTransformation;
import com.torsanor.tydgeflow.image.RoundedCornersTransformation;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.util.ScreenUtils;
import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.friend.Comment;
import com.torsanor.tydgeflow.model.friend.CommentList;
import com.torsanor.tydgeflow.model.friend.FriendArtWork;
import com.torsanor.tydgeflow.model.friend.SocialStatus;
import com.torsanor.tydgeflow.view.ActionSheet;
import com.torsanor.tydgeflow.view.SoftKeyBoardWatcher;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.List;

public class FriendAlbumDetailActivity extends BaseActivity {
    /**
     * Like state last confirmed by the server; toggleLike compares the requested state against it.
     */
    boolean isLiked;
    /**
     * True while a like change or the status load is in flight; toggleLike returns early while it
     * is set.
     */
    boolean isLikeRequesting;
    /**
     * Artwork read from the intent extra; every request uses its id, so nothing is requested when
     * it is null.
     */
    FriendArtWork artWork;

    @BindView(R.id.detail_head)
    ImageView mHeaderView;
    @BindView(R.id.detail_img)
    ImageView mImageView;
    @BindView(R.id.name_tv)
    TextView mNickTV;
    @BindView(R.id.detail_content)
    TextView mContentTV;
    @BindView(R.id.detail_time)
    TextView mTimeTV;
    @BindView(R.id.like_tv)
    TextView mLikeTV;
    @BindView(R.id.comment_tv)
    TextView mCommentTV;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.comment_list)
    RecyclerView mCommentRecyclerView;
    @BindView(R.id.comment_btn)
    ImageView mCommentBtn;
    @BindView(R.id.collection_tv)
    TextView mCollectionTV;
    @BindView(R.id.back_btn)
    Button mBackBtn;
    @BindView(R.id.comment_empty_tv)
    TextView mCommentEmptyView;

    LinearLayoutManager layoutManager;
    CommentListAdapter commentAdapter;

    /**
     * Like and collect pass the negation of the current confirmed state, so each tap asks for the
     * opposite. The comment button opens the input popup with an empty reply id, which posts a
     * top-level comment.
     */
    @OnClick({R.id.back_btn, R.id.like_tv, R.id.collection_tv, R.id.comment_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.like_tv:
                toggleLike(!isLiked);
                break;
            case R.id.collection_tv:
                toggleCollect(!isCollected);
                break;
            case R.id.comment_btn:
                showCommentView(v, "");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_album_detail_activity);
        // Binding must come first because setupCommentList and loadArtWork use the bound views.
        ButterKnife.bind(this);

        // The adapter must exist before loadArtWork, whose comment request delivers into it.
        setupCommentList();
        loadArtWork();
    }

    private void setupCommentList() {
        layoutManager = new LinearLayoutManager(this);
        mCommentRecyclerView.setLayoutManager(layoutManager);
        mCommentRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mCommentRecyclerView.setHasFixedSize(true);
        // scrolling is handled by the enclosing NestedScrollView
        mCommentRecyclerView.setNestedScrollingEnabled(false);
        commentAdapter = new CommentListAdapter(this);
        commentAdapter.setOnItemClickListener(itemClickListener);
        mCommentRecyclerView.setAdapter(commentAdapter);

        // The scroll listener drives comment paging.
        mScrollView.setOnScrollChangeListener(scrollListener);

        // The keyboard watcher closes the comment popup when the soft keyboard hides.
        SoftKeyBoardWatcher.attach(this, keyboardListener);
    }

    private void loadArtWork() {
        Intent intent = getIntent();
        artWork = intent.getParcelableExtra("friendArtWork");
        if (artWork != null) {
            // Artwork and avatar URLs come from the same format, filled with an image id and a
            // fixed second argument: 2 here and 1 for the avatar.
            String imageUrl = String.format(ServiceFactory.imageUrlFormat(), artWork.imageId, 2);
            ImageLoader.with(this).load(imageUrl)
                    .transform(new RoundedCornersTransformation(this))
                    .into(mImageView);

            String headerUrl = String.format(ServiceFactory.imageUrlFormat(), artWork.userHeadImageId,
                    1);
            ImageLoader.with(this).load(headerUrl)
                    .transform(new CircleTransformation(this))
                    .into(mHeaderView);

            // Missing text fields are shown as empty strings.
            if (!TextUtils.isEmpty(artWork.idea)) {
                mContentTV.setText(artWork.idea);
            } else {
                mContentTV.setText("");
            }
            if (!TextUtils.isEmpty(artWork.userId)) {
                mNickTV.setText(artWork.userName);
            } else {
                mNickTV.setText("");
            }
            if (!TextUtils.isEmpty(artWork.createdtime)) {
                mTimeTV.setText(artWork.createdtime);
            } else {
                mTimeTV.setText("");
            }
            mLikeTV.setText(artWork.thumbsUpNum);
            mCommentTV.setText(String.format("评论 %s", artWork.commentNum));

            // Both loads run only when an artwork was passed in.
            loadSocialStatus();
            loadComments(true);
        }
    }

    /**
     * Returns if either flag is set; otherwise it sets both, so toggleLike and toggleCollect
     * ignore taps until the status arrives. A status of "1" counts as active; any other value,
     * including null or empty, counts as inactive. On failure or a non-zero code the states stay
     * unchanged, but both flags are cleared in every case.
     */
    private void loadSocialStatus() {
        if (isLikeRequesting || isCollectRequesting) {
            return;
        }
        isCollectRequesting = true;
        isLikeRequesting = true;

        ServiceFactory.socialService().getSocialStatus(MyApplication.getInstance().getAccessToken(), artWork.id)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Func1<Throwable, SocialStatus>() {
                    @Override
                    public SocialStatus call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Action1<SocialStatus>() {
                    @Override
                    public void call(SocialStatus result) {
                        if (result != null && result.getCode() == 0) {
                            if (!TextUtils.isEmpty(result.collectStatus) && result.collectStatus.equals("1")) {
                                isCollected = true;
                                updateCollectView(isCollected);
                            } else {
                                isCollected = false;
                                updateCollectView(isCollected);
                            }
                            if (!TextUtils.isEmpty(result.thumbsUpStatus) && result.thumbsUpStatus.equals("1")) {
                                isLiked = true;
                                updateLikeView(isLiked, false);
                            } else {
                                isLiked = false;
                                updateLikeView(isLiked, false);
                            }
                        }
                        isCollectRequesting = false;
                        isLikeRequesting = false;
                    }
                });
    }

    /**
     * The artwork goes into the intent under the key that loadArtWork reads back.
     */
    public static void start(Activity activity, FriendArtWork artWork) {
        Intent intent = new Intent(activity, FriendAlbumDetailActivity.class);
        intent.putExtra("friendArtWork", artWork);
        activity.startActivity(intent);
    }

    /**
     * One-based page number sent as a string; it is reset to 1 on a first load and increased by
     * the scroll listener before each further load.
     */
    int commentPage = 1;

    /**
     * isFirst resets paging to page one and is passed to the adapter along with the page of
     * results.
     */
    private void loadComments(final boolean isFirst) {
        Log.d("FriendAlbumDetail", "reqCommentList, isFirst:" + isFirst);
        if (isFirst) {
            commentPage = 1;
        }
        // Page size is fixed at ten.
        ServiceFactory.socialService().listComments(MyApplication.getInstance().getAccessToken(), artWork.id, String.valueOf(commentPage), "10")
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Func1<Throwable, CommentList>() {
                    @Override
                    public CommentList call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Action1<CommentList>() {
                    @Override
                    public void call(CommentList commentList) {
                        if (commentList != null && commentList.getCode() == 0) {
                            List<Comment> comments = commentList.list;
                            commentAdapter.updateComments(comments, isFirst);
                            // An empty page shows the empty view. If the adapter already holds
                            // items, it reads "no more comments"; otherwise it reads "no comments
                            // yet". While this view is visible the scroll listener stops asking
                            // for pages.
                            if (comments.size() == 0) {
                                if (mCommentEmptyView.getVisibility() != View.VISIBLE) {
                                    mCommentEmptyView.setVisibility(View.VISIBLE);
                                }
                                if (commentAdapter.getItemCount() > 0) {
                                    mCommentEmptyView.setText("没有更多评论了~");
                                } else {
                                    mCommentEmptyView.setText("暂无评论");
                                }
                            } else {
                                // A non-empty page hides the view, which lets the next scroll to
                                // the bottom load another page.
                                mCommentEmptyView.setVisibility(View.GONE);
                            }
                        } else if (commentList != null && !TextUtils.isEmpty(commentList.msg)) {
                            showToast(commentList.msg);
                        } else {
                            showToast("拉取失败，请稍后再试");
                        }
                    }
                });
    }

    /**
     * replyId is empty for a top-level comment and holds the parent comment id for a reply. On
     * success the list reloads from page one, so the new comment appears in server order.
     */
    private void postComment(String artWorkId, String replyId, String content) {
        ServiceFactory.socialService().addArtworkComment(MyApplication.getInstance().getAccessToken(), artWorkId, content, replyId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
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
                            loadComments(true);
                            showToast("评论成功！");
                        } else {
                            showToast("评论失败，请稍后再试");
                        }
                    }
                });
    }

    /**
     * Swaps the icon and the label between collected and not collected.
     */
    private void updateCollectView(boolean isCollect) {
        Drawable drawable = isCollect ? getResources().getDrawable(R.drawable.ico_collection_actice) : getResources().getDrawable(R.drawable.ico_collection);
        mCollectionTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        String text = isCollect ? "取消收藏" : "收藏";
        mCollectionTV.setText(text);
    }

    /**
     * When changeCount is true, the displayed count moves by one from its current text. For
     * example, "5" becomes "6" on like, and "0" stays 0 on unlike because of the clamp at zero.
     * Text that is not a number is replaced by "0".
     */
    private void updateLikeView(boolean isLike, boolean changeCount) {
        Drawable drawable = isLike ? getResources().getDrawable(R.drawable.ico_like_active) : getResources().getDrawable(R.drawable.ico_like);
        mLikeTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        if (changeCount) {
            String txt = mLikeTV.getText().toString();
            Integer num = 0;
            try {
                num = Integer.valueOf(txt);
                if (isLike) {
                    num += 1;
                } else {
                    num -= 1;
                }
                if (num < 0) {
                    num = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLikeTV.setText(String.valueOf(num));
        }
    }

    /**
     * The XOR is true only when the requested state differs from the confirmed one, so a repeat of
     * the current state does nothing. The icon and count change at once. For example, a count of 5
     * shows 6 on like, and if the request fails, updateLikeView(!isLike, true) moves it back to 5.
     */
    private void toggleLike(final boolean isLike) {
        Log.d("FriendAlbumDetail", "like, mIsReqLike:" + isLikeRequesting + " ,mIsLike:" + isLiked + " ,flag: " + isLike);
        if (isLikeRequesting) return;
        if (isLiked ^ isLike) {
            isLikeRequesting = true;

            updateLikeView(isLike, true);

            // "1" turns the like on and "2" turns it off; toggleCollect uses the same encoding.
            String state = isLike ? "1" : "2";
            ServiceFactory.socialService().changeThumbsUp(MyApplication.getInstance().getAccessToken(), artWork.id, state)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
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
                                // The confirmed state changes only on success, so the next tap's
                                // XOR is measured against the server state.
                                isLiked = isLike;
                                Log.d("FriendAlbumDetail", "like success");
                            } else {
                                updateLikeView(!isLike, true);
                                showToast("点赞失败，请稍后再试");
                            }
                            // Cleared on both paths so later taps are accepted again.
                            isLikeRequesting = false;
                        }
                    });
        }
    }

    boolean isCollected;
    boolean isCollectRequesting;

    /**
     * Follows toggleLike's steps without a count. Its only guard is isCollectRequesting, which
     * only loadSocialStatus sets. So two quick taps, made before isCollected updates, can each
     * send a request.
     */
    private void toggleCollect(final boolean isCollect) {
        Log.d("FriendAlbumDetail", "collect, mIsReqCollect:" + isCollectRequesting + " ,mIsCollect" + isCollected + " ,flag: " + isCollect);
        if (isCollectRequesting) return;
        if (isCollected ^ isCollect) {
            updateCollectView(isCollect);

            String state = isCollect ? "1" : "2";
            ServiceFactory.socialService().changeCollect(MyApplication.getInstance().getAccessToken(), artWork.id, state)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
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
                                isCollected = isCollect;
                            } else {
                                updateCollectView(!isCollect);
                                showToast("收藏失败，请稍后再试");
                            }
                        }
                    });
        }
    }

    /**
     * Inflated and created once on first use, then reused each time the popup opens.
     */
    private View commentView;
    private PopupWindow commentPopup;
    private EditText commentEditText;
    private TextView commentCancelTV;

    /**
     * parent only anchors the popup for showAtLocation; replyId is captured by the editor listener
     * below.
     */
    private void showCommentView(View parent, final String replyId) {
        if (commentView == null) {
            commentView = getLayoutInflater().inflate(R.layout.friend_comment_view, null);
        }
        if (commentPopup == null) {
            // The popup is 50dp tall and spans the full width.
            int popHeight = ScreenUtils.dpToPx(50.0F, getResources());
            commentPopup = new PopupWindow(commentView, RelativeLayout.LayoutParams.MATCH_PARENT, popHeight);
        }
        // Focusable lets the EditText take keyboard input; a background drawable lets touches
        // outside dismiss the popup.
        commentPopup.setFocusable(true);
        commentPopup.setOutsideTouchable(true);
        commentPopup.setBackgroundDrawable(new BitmapDrawable());
        // Both calls set the same soft-input mode property, so the second call's value, adjust
        // resize, is the one in effect.
        commentPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        // The listeners are set again on every opening, so the editor action posts with the
        // replyId of the current call.
        commentEditText = (EditText) commentView.findViewById(R.id.comment_et);
        commentCancelTV = (TextView) commentView.findViewById(R.id.comment_cancel_tv);
        commentCancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentPopup.dismiss();
            }
        });
        commentEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        commentEditText.setSingleLine(true);
        commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done with text clears the field, posts, and dismisses. Done with empty text
                // shows a toast and returns false, leaving the popup open.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String content = commentEditText.getText().toString();
                    Log.d("FriendAlbumDetail", "showCommentView " + content + "," + content.length());
                    if (content != null && content.length() > 0) {
                        commentEditText.setText("");
                        postComment(artWork.id, replyId, content);
                        commentPopup.dismiss();
                        return true;
                    } else {
                        showToast("请输入评论");
                    }
                }
                return false;
            }
        });
        // Dismissing by any route (cancel, an outside touch, posting, or the keyboard listener)
        // hides the keyboard using the decor view's window token.
        commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                InputMethodManager imm = (InputMethodManager) commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        });

        // Focus and the keyboard request wait 200 ms, after the popup has been shown.
        commentEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    commentEditText.requestFocus();
                    imm.showSoftInput(commentEditText, 0);
                }
            }
        }, 200);
    }

    /**
     * Detects the exact bottom: scrollY equals content height minus viewport height. For example,
     * with content 3000px and viewport 1800px, this fires at scrollY 1200. The next page is
     * requested only while the empty view is hidden, that is, while the last page returned items.
     */
    private NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            View view = v.getChildAt(0);
            if (scrollY == (view.getMeasuredHeight() - v.getMeasuredHeight())) {
                if (mCommentEmptyView.getVisibility() != View.VISIBLE) {
                    commentPage += 1;
                    loadComments(false);
                }
            }
        }
    };
    private CommentListAdapter.OnItemClickListener itemClickListener = new CommentListAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(final View v) {
            // The adapter stores the comment in the clicked view's tag; a view without one is
            // ignored.
            final Comment comment = (Comment) v.getTag();
            if (comment == null) {
                return;
            }
            // 只有作品的作者才能回复或删除评论
            if (MyApplication.authInfo.getId().equals(artWork.userId)) {
                actionSheet = ActionSheet.create(FriendAlbumDetailActivity.this);
                if (TextUtils.isEmpty(comment.replyUserId)) {
                    // 只有一级评论才允许回复
                    actionSheet.addText(R.string.comment_reply);
                }
                actionSheet.addText(R.string.comment_delete);
                actionSheet.setCancelText(R.string.cancel);
                actionSheet.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each option's tag is the string resource id it was added with, which is
                        // how the sheet reports the choice.
                        switch ((int) view.getTag()) {
                            case R.string.comment_reply:
                                actionSheet.dismiss();
                                actionSheet = null;
                                // A reply anchors the popup at the clicked item and uses the
                                // comment's id as replyId.
                                showCommentView(v, comment.id);
                                break;
                            case R.string.comment_delete:
                                actionSheet.dismiss();
                                actionSheet = null;
                                deleteComment(comment.id);
                                break;
                            default:
                                break;
                        }
                    }
                });
                actionSheet.show();
            }
        }
    };
    /**
     * Held so the sheet's click listener can dismiss it; it is set to null once an option is
     * chosen.
     */
    ActionSheet actionSheet;

    /**
     * An empty id returns before any request. Success reloads comments from page one; failure
     * changes nothing and shows no message.
     */
    private void deleteComment(String commentId) {
        if (enableAnimations) {
            Log.d("FriendAlbumDetail", "deleteComment: " + commentId);
        }
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        ServiceFactory.socialService().deleteComment(MyApplication.getInstance().getAccessToken(), commentId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Func1<Throwable, Result>() {
                    @Override
                    public Result call(Throwable throwable) {
                        if (enableAnimations) {
                            Log.d("FriendAlbumDetail", "deleteComment excption:" + throwable.getMessage());
                        }
                        return null;
                    }
                })
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        if (enableAnimations) {
                            Log.d("FriendAlbumDetail", "deleteComment result: " + result);
                        }
                        if (result != null && result.getCode() == 0) {
                            loadComments(true);
                        }
                    }
                });
    }

    /**
     * Only the hide event acts: when the keyboard closes, an open comment popup is dismissed with
     * it.
     */
    private SoftKeyBoardWatcher.OnSoftKeyBoardChangeListener keyboardListener = new SoftKeyBoardWatcher.OnSoftKeyBoardChangeListener() {
        @Override
        public void onKeyboardShown(int keyboardHeight) {
        }

        @Override
        public void onKeyboardHidden(int keyboardHeight) {
            if (commentPopup != null && commentPopup.isShowing()) {
                commentPopup.dismiss();
            }
        }
    };

}
