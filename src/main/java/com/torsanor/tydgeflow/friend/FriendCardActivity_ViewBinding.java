/*
 * Binds the friend card activity's eleven view fields from a source view and sends back-button
 * clicks through ButterKnife's debouncing listener to the activity's onClick. Each required lookup
 * fails with its description string when its id is missing. unbind clears the fields and the
 * listener, and it may succeed only once.
 */
package com.torsanor.tydgeflow.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.tydgeflow.R;

public class FriendCardActivity_ViewBinding implements Unbinder {
    private FriendCardActivity target;

    /**
     * Only the back button gets a listener, so it is the only view kept for unbind to detach.
     */
    private View backBtnView;

    @UiThread
    public FriendCardActivity_ViewBinding(final FriendCardActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackBtn' and method 'onClick'");
        target.mBackBtn = Utils.castView(view, R.id.back_btn, "field 'mBackBtn'", Button.class);
        this.backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mHeadIV = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadIV'", ImageView.class);
        target.mSexIcon = Utils.findRequiredViewAsType(source, R.id.sex_icon, "field 'mSexIcon'", ImageView.class);
        target.mNickTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNickTV'", TextView.class);
        target.mOrganizeTV = Utils.findRequiredViewAsType(source, R.id.organize_tv, "field 'mOrganizeTV'", TextView.class);
        target.mAddFriendBtn = Utils.findRequiredViewAsType(source, R.id.add_friend_btn, "field 'mAddFriendBtn'", TextView.class);
        // empty_view is bound as a plain View, so no type check is made for it.
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mImageAlbum = Utils.findRequiredViewAsType(source, R.id.image_album, "field 'mImageAlbum'", ViewGroup.class);
        target.mImageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImageView1'", ImageView.class);
        target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImageView2'", ImageView.class);
        target.mImageView3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'mImageView3'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target field is cleared before anything else, so a repeated unbind throws.
        FriendCardActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBtn = null;
        target.mHeadIV = null;
        target.mSexIcon = null;
        target.mNickTV = null;
        target.mOrganizeTV = null;
        target.mAddFriendBtn = null;
        target.mEmptyView = null;
        target.mImageAlbum = null;
        target.mImageView1 = null;
        target.mImageView2 = null;
        target.mImageView3 = null;

        // The listener is removed because its anonymous class holds target.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
