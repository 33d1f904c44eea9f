/*
 * Keeps search results in an adapter-owned list that setDataList replaces or extends. Each row is
 * drawn from its FriendInfo: head image, name, sex icon, and an add button in either its added or
 * its clickable state. The adapter itself is the click handler of every clickable add button. It
 * reads the user id from the button's tag and flips that button to the added state at once.
 */
package com.torsanor.tydgeflow.friend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.image.CircleTransformation;
import com.torsanor.tydgeflow.app.AppRequestBuilder;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.model.friend.FriendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for search results. A row's add button passes the user's id to the listener.
 */
public class SearchFriendListAdapter extends RecyclerView.Adapter<SearchFriendListAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Never null: created here and only cleared or extended by setDataList.
     */
    private List<FriendInfo> friends = new ArrayList<>();
    private OnAddFriendListener listener;

    public SearchFriendListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        FriendInfo friendInfo = friends.get(position);
        // With no head image id, no image load is started for this row, and the image or load a
        // recycled holder had from an earlier row is cleared.
        if (!TextUtils.isEmpty(friendInfo.headImageId)) {
            // The format is filled with the head image id and the number 1, and the image is
            // cropped to a circle.
            String url = String.format(ServiceFactory.imageUrlFormat(), friendInfo.headImageId, 1);
            Log.d("SearchFriend", "onBindViewHolder:" + url);
            AppRequestBuilder<Drawable> requestBuilder = ImageLoader.with(context).load(url);
            requestBuilder.transform(new CircleTransformation(context));
            requestBuilder.into(holder.headIV);
        } else {
            ImageLoader.with(context).clear(holder.headIV);
        }
        holder.nickTV.setText(friendInfo.name);
        // Only sex 1 gets the men icon; 0, 2 or any other value gets the women icon.
        if (friendInfo.sex == 1) {
            holder.sexIcon.setImageResource(R.drawable.ico_men);
        } else {
            holder.sexIcon.setImageResource(R.drawable.ico_women);
        }
        // Only friendsStatus "1" counts as already added. Null, empty or any other value draws the
        // clickable add button.
        if (!TextUtils.isEmpty(friendInfo.friendsStatus) && friendInfo.friendsStatus.equals("1")) {
            holder.addFriendBtn.setBackgroundResource(R.drawable.white_round_rect_15dp);
            holder.addFriendBtn.setText("已添加");
            holder.addFriendBtn.setTextColor(Color.parseColor("#57b2dc"));
            // Both the click listener and the tag are removed, so a holder recycled from an added
            // row cannot fire a click for it.
            holder.addFriendBtn.setClickable(false);
            holder.addFriendBtn.setOnClickListener(null);
            holder.addFriendBtn.setTag(null);
        } else {
            holder.addFriendBtn.setBackgroundResource(R.drawable.round_blue_btn);
            holder.addFriendBtn.setText("添加到通讯录");
            holder.addFriendBtn.setTextColor(Color.parseColor("#ffffff"));
            holder.addFriendBtn.setClickable(true);
            holder.addFriendBtn.setOnClickListener(this);
            // The tag carries the user id for onClick. A null tag marks a button as already
            // added.
            holder.addFriendBtn.setTag(friendInfo.id);
        }

        holder.organizeTV.setVisibility(View.GONE);

        holder.itemView.setTag(friendInfo);
    }

    @Override
    public int getItemCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.search_friend_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View view) {

        // A null tag, as set for added rows and after a click, makes the click do nothing. With no
        // listener set, the button also stays unchanged.
        if (view.getId() == R.id.add_friend_btn && view.getTag() != null) {
            if (listener != null) {
                Button btn = (Button) view;
                String userId = (String) view.getTag();
                listener.onAddFriend(userId);
                // Only the button changes. The row's FriendInfo keeps its friendsStatus, so when
                // this row is bound again its button is drawn from that status.
                btn.setBackgroundResource(R.drawable.white_round_rect_15dp);
                btn.setText("已添加");
                btn.setTextColor(Color.parseColor("#57b2dc"));
                btn.setClickable(false);
                btn.setOnClickListener(null);
                btn.setTag(null);
            }
        }

    }

    /**
     * A null or empty list is ignored even when isRefresh is true, so the old rows stay; otherwise
     * a refresh clears before adding. Example: 10 rows plus a page of 10 with isRefresh false
     * gives 20 rows.
     */
    public void setDataList(List<FriendInfo> cacheList, boolean isRefresh) {

        if (cacheList != null && cacheList.size() != 0) {
            if (isRefresh) {
                friends.clear();
            }
            friends.addAll(cacheList);
            notifyDataSetChanged();
        }
    }

    public void setAddFriendListener(OnAddFriendListener listener) {
        this.listener = listener;
    }

    public interface OnAddFriendListener {
        void onAddFriend(String userId);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head_img)
        ImageView headIV;
        @BindView(R.id.sex_icon)
        ImageView sexIcon;
        @BindView(R.id.name_tv)
        TextView nickTV;
        @BindView(R.id.organize_tv)
        TextView organizeTV;
        @BindView(R.id.add_friend_btn)
        TextView addFriendBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
