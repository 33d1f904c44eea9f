/*
 * Binds the album-detail activity's views from a source view into the activity's fields. It routes
 * clicks on the back button, collection label, like label and comment button to the activity's
 * single onClick. The constructor must run on the UI thread after the layout is inflated, because
 * each required lookup fails when its id is absent from source. The four clickable views are kept
 * in fields so unbind can detach their listeners, and unbind may succeed only once.
 */
package com.torsanor.tydgeflow.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class FriendAlbumDetailActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind and set to null there, which is how a repeated unbind is detected.
     */
    private FriendAlbumDetailActivity target;

    /**
     * These four view fields exist only so unbind can remove the click listeners set on them.
     */
    private View backBtnView;
    private View collectionView;
    private View likeView;
    private View commentBtnView;

    @UiThread
    public FriendAlbumDetailActivity_ViewBinding(final FriendAlbumDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description string when back_btn is missing, so binding
        // stops here instead of leaving mBackBtn null.
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
        target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
        backBtnView = view;
        // ButterKnife's debouncing listener collapses rapid repeat clicks before doClick runs. All
        // four listeners call the same onClick, so the activity must tell the views apart by
        // v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Views without a click handler are found and type-checked in one call and are not kept in
        // fields of this class.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.detail_img, "field 'mImageView'", ImageView.class);
        target.mContentTV = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'mContentTV'", TextView.class);
        target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.detail_time, "field 'mTimeTV'", TextView.class);
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.detail_head, "field 'mHeaderView'", ImageView.class);
        target.mNickTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNickTV'", TextView.class);

        view = Utils.findRequiredView(source, R.id.collection_tv, "field 'mCollectionTV' and method 'onClick'");
        target.mCollectionTV = Utils.castView(view, R.id.collection_tv, "field 'mCollectionTV'", TextView.class);
        collectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.like_tv, "field 'mLikeTV' and method 'onClick'");
        target.mLikeTV = Utils.castView(view, R.id.like_tv, "field 'mLikeTV'", TextView.class);
        likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mCommentTV = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'mCommentTV'", TextView.class);

        view = Utils.findRequiredView(source, R.id.comment_btn, "field 'mCommentBtn' and method 'onClick'");
        target.mCommentBtn = Utils.castView(view, R.id.comment_btn, "field 'mCommentBtn'", ImageView.class);
        commentBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'mCommentRecyclerView'", RecyclerView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mCommentEmptyView = Utils.findRequiredViewAsType(source, R.id.comment_empty_tv, "field 'mCommentEmptyView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field first means a second call sees null and
        // throws, instead of clearing an already released activity again.
        FriendAlbumDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBtn = null;
        target.mImageView = null;
        target.mContentTV = null;
        target.mTimeTV = null;
        target.mHeaderView = null;
        target.mNickTV = null;
        target.mCollectionTV = null;
        target.mLikeTV = null;
        target.mCommentTV = null;
        target.mCommentBtn = null;
        target.mCommentRecyclerView = null;
        target.mScrollView = null;
        target.mCommentEmptyView = null;

        // The anonymous listeners capture target, so they are removed before the view references
        // are dropped; the view fields are still needed for this step.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        collectionView.setOnClickListener(null);
        collectionView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        commentBtnView.setOnClickListener(null);
        commentBtnView = null;
    }
}
