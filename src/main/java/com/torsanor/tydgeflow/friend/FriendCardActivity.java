/*
 * Shows another user's social card. onCreate reads a userId extra, fetches the card, and fills the
 * head image, name, sex icon, add-friend button and up to three artwork thumbnails; start is the
 * entry point that supplies the id. Requests run on an io thread and deliver on the main thread,
 * with errors mapped to null so the subscribers skip them. Tapping the add button switches it to
 * the added look at once and then sends addFriend in the background.
 */
package com.torsanor.tydgeflow.friend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.AppRequestBuilder;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.image.CircleTransformation;
import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.friend.FriendArtWork;
import com.torsanor.tydgeflow.model.friend.FriendCard;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

public class FriendCardActivity extends BaseActivity {

    @BindView(R.id.back_btn)        Button mBackBtn;
    @BindView(R.id.head_img)        ImageView   mHeadIV;
    @BindView(R.id.sex_icon)        ImageView   mSexIcon;
    @BindView(R.id.name_tv)         TextView    mNickTV;
    @BindView(R.id.organize_tv)     TextView    mOrganizeTV;
    @BindView(R.id.add_friend_btn)  TextView    mAddFriendBtn;
    @BindView(R.id.empty_view)      View        mEmptyView;
    @BindView(R.id.image_album)     ViewGroup   mImageAlbum;
    @BindView(R.id.image1)          ImageView   mImageView1;
    @BindView(R.id.image2)          ImageView   mImageView2;
    @BindView(R.id.image3)          ImageView   mImageView3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.friend_card_activity);
        // bind must come after setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String userId = intent.getStringExtra("userId");
        // A missing or empty id finishes the activity, and the return keeps loadFriendCard from
        // running without an id.
        if(TextUtils.isEmpty(userId)) {
            finish();
            return;
        }

        loadFriendCard(userId);
    }

    @OnClick(R.id.back_btn)
    public void onClick(View v) {
        if(v.getId() == R.id.back_btn) {
            finish();
        }
    }

    /**
     * The extra key must match the one onCreate reads, or the new activity finishes at once.
     */
    public static void start(Activity parent, String userId) {
        Intent intent = new Intent(parent, FriendCardActivity.class);
        intent.putExtra("userId", userId);
        parent.startActivity(intent);
    }

    private void loadFriendCard(String userId) {

        // subscribeOn puts the request on the io scheduler wherever it sits in the chain.
        // observeOn hands the result to the main thread, where the views can be changed.
        ServiceFactory.socialService()
                .getUserSocialInfo(MyApplication.getInstance().getAccessToken(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Func1<Throwable, FriendCard>() {
                    @Override
                    public FriendCard call(Throwable reason) {
                        Log.d("FriendCardActivity", "loadFriendCard: " + reason.getMessage());
                        return null;
                    }
                })
                .subscribe(new Action1<FriendCard>() {
                    @Override
                    public void call(FriendCard friendCard) {
                        // Only a non-null card with code 0 is shown; any other reply leaves the
                        // layout as it was inflated.
                        if(friendCard != null && friendCard.getCode() == 0) {
                            FriendCardActivity.this.showFriendCard(friendCard);

                        }
                    }
                });
    }

    private void showFriendCard(FriendCard card) {

        if(card == null) {
            return;
        }

        // The head URL fills the shared format with the head image id and 1; the artwork URLs
        // below use the same format with 2.
        String headUrl = String.format(ServiceFactory.imageUrlFormat(), card.headImageId, 1);
        AppRequestBuilder<Drawable> requestBuilder = ImageLoader.with(this).load(headUrl);
        requestBuilder.transform(new CircleTransformation(this));
        requestBuilder.into(mHeadIV);

        mNickTV.setText(card.name);

        // Any sex value other than the string "1", null included, shows the women icon.
        if("1".equals(card.sex)) {
            mSexIcon.setImageResource(R.drawable.ico_men);
        } else {
            mSexIcon.setImageResource(R.drawable.ico_women);
        }

        // The isEmpty check sends a null status to the else branch before equals is reached.
        // Status "1" gives the non-clickable added state.
        if(!TextUtils.isEmpty(card.friendsStatus) && card.friendsStatus.equals("1")) {
            mAddFriendBtn.setBackgroundResource(R.drawable.white_round_rect_15dp);
            mAddFriendBtn.setText("已添加");
            mAddFriendBtn.setTextColor(Color.parseColor("#57b2dc"));
            mAddFriendBtn.setClickable(false);
            mAddFriendBtn.setOnClickListener(null);
            mAddFriendBtn.setTag(null);

        } else {
            mAddFriendBtn.setBackgroundResource(R.drawable.round_blue_btn);
            mAddFriendBtn.setText("添加到通讯录");
            mAddFriendBtn.setTextColor(Color.parseColor("#ffffff"));
            mAddFriendBtn.setClickable(true);
            // On tap the button takes the same added look as the branch above, and its listener is
            // cleared before addFriend is sent, so a second tap sends nothing.
            mAddFriendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddFriendBtn.setBackgroundResource(R.drawable.white_round_rect_15dp);
                    mAddFriendBtn.setText("已添加");
                    mAddFriendBtn.setTextColor(Color.parseColor("#57b2dc"));
                    mAddFriendBtn.setClickable(false);
                    mAddFriendBtn.setOnClickListener(null);
                    mAddFriendBtn.setTag(null);

                    // card is the parameter captured by the listener, so the id sent belongs to
                    // the card that was shown.
                    addFriend(card.id);
                }
            });
        }

        List<FriendArtWork> artworks = card.artworks;
        // For example, two artworks load image1 and image2 and hide image3. With more than three,
        // only the first three are used.
        if(artworks != null && artworks.size() > 0) {
            String image1Url = null;
            String image2Url = null;
            String image3Url = null;

            image1Url = String.format(ServiceFactory.imageUrlFormat(), card.artworks.get(0).imageId, 2);
            Glide.with(this).load(image1Url).into(mImageView1);

            if(card.artworks.size() > 1) {
                image2Url = String.format(ServiceFactory.imageUrlFormat(), card.artworks.get(1).imageId, 2);
                Glide.with(this).load(image2Url).into(mImageView2);
            } else {
                mImageView2.setVisibility(View.GONE);
            }

            if(card.artworks.size() > 2) {
                image3Url = String.format(ServiceFactory.imageUrlFormat(), card.artworks.get(2).imageId, 2);
                Glide.with(this).load(image3Url).into(mImageView3);
            } else {
                mImageView3.setVisibility(View.GONE);
            }

            Log.d("FriendCardActivity", "image1Url: " + image1Url);
            Log.d("FriendCardActivity", "image2Url: " + image2Url);
            Log.d("FriendCardActivity", "image3Url: " + image3Url);

            // The album row replaces the empty view whenever at least one artwork exists.
            mImageAlbum.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }

        else {
            mImageAlbum.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }

    }

    private void addFriend(String friendId) {

        ServiceFactory.socialService()
                .addFriend(MyApplication.getInstance().getAccessToken(), friendId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Func1<Throwable, Result>() {
                    @Override
                    public Result call(Throwable reason) {
                        Log.d("FriendCardActivity", "addFriend: " + reason.getMessage());
                        return null;
                    }
                })
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {


                        // Success and failure are only logged here, because the button already
                        // changed when it was tapped.
                        if(result != null && result.getCode() == 0) {
                            Log.d("FriendCardActivity", "addFriend " + friendId + " ," + result.toString());

                        } else {
                            Log.d("FriendCardActivity", "addFriend failed");
                        }
                    }
                });
    }
}
