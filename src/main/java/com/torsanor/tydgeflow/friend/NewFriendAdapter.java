/*
 * Shows incoming friend requests in a RecyclerView and lets the user accept or reject each pending
 * one. setDataList copies the items into the adapter's own list and redraws. onBindViewHolder then
 * draws each row from its item's status. onClick is the shared click handler of every row's two
 * buttons: it reports the request id to the listener and updates the row in place. During bind
 * each button gets both the request id and its holder as view tags, which is how onClick finds the
 * row it must change.
 */
package com.torsanor.tydgeflow.friend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.image.CircleTransformation;
import com.torsanor.tydgeflow.app.AppRequestBuilder;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.model.friend.NewFriend;

import java.util.ArrayList;
import java.util.List;

public class NewFriendAdapter extends RecyclerView.Adapter<NewFriendAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays null until the first setDataList call, and getItemCount reports 0 until then, so no
     * row is bound before data arrives.
     */
    List<NewFriend> friends;
    /**
     * Set through setOnItemClickListener. Only this listener learns which request was answered.
     */
    NewFriendActionListener listener;

    public NewFriendAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        NewFriend friendInfo = friends.get(position);

        // The format is filled with the sender's head image id and the number 1, and the loaded
        // image is cropped to a circle.
        String url = String.format(ServiceFactory.imageUrlFormat(), friendInfo.fromUserHeadImageId, 1);
        AppRequestBuilder<Drawable> requestBuilder = ImageLoader.with(context).load(url);
        requestBuilder.transform(new CircleTransformation(context));
        requestBuilder.into(holder.headIV);

        holder.nickTV.setText(friendInfo.fromUserName);

        // Status "0" is a pending request: both buttons show and the status text hides. Any other
        // value hides the buttons and shows a label, one text for "1" and the other for everything
        // else, such as "2".
        if ("0".equals(friendInfo.status)) {
            holder.acceptBtn.setVisibility(View.VISIBLE);
            holder.rejectBtn.setVisibility(View.VISIBLE);
            holder.acceptBtn.setOnClickListener(this);
            holder.rejectBtn.setOnClickListener(this);

            holder.statusTV.setVisibility(View.GONE);

            // The keyed tag holds the request id and the plain tag holds the holder. Both are set
            // again on every pending bind, so a recycled holder never reports an earlier row.
            holder.acceptBtn.setTag(R.id.accept_btn,friendInfo.id);
            holder.acceptBtn.setTag(holder);
            holder.rejectBtn.setTag(R.id.reject_btn,friendInfo.id);
            holder.rejectBtn.setTag(holder);
        } else {
            holder.acceptBtn.setVisibility(View.GONE);
            holder.rejectBtn.setVisibility(View.GONE);
            // Only the plain tags are cleared. The keyed id tags stay, but hidden (GONE) buttons
            // cannot be clicked.
            holder.acceptBtn.setTag(null);
            holder.rejectBtn.setTag(null);

            holder.statusTV.setVisibility(View.VISIBLE);
            if ("1".equals(friendInfo.status)) {
                holder.statusTV.setText("已添加");
            } else {
                holder.statusTV.setText("已拒绝");
            }
        }

    }

    @Override
    public int getItemCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.new_friend_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onClick(View view) {

        // Both cases set the row's label and hide both buttons right away, whether or not a
        // listener is set, and keep the answer in the row's item for later binds. No server result
        // is awaited.
        switch (view.getId()) {
            case R.id.accept_btn:{
                String id = (String) view.getTag(R.id.accept_btn);
                ViewHolder holder = (ViewHolder) view.getTag();

                if (listener != null) {
                    listener.onAccept(id);
                }
                // getAdapterPosition gives the holder's current index in friends, which can differ
                // from the position it was bound at if rows moved since.
                friends.get(holder.getAdapterPosition()).status = "1";
                    holder.statusTV.setText("已接受");
                    holder.statusTV.setVisibility(View.VISIBLE);

                    holder.acceptBtn.setVisibility(View.GONE);
                    holder.rejectBtn.setVisibility(View.GONE);

            }
            break;
            case R.id.reject_btn:{
                String id = (String) view.getTag(R.id.reject_btn);
                ViewHolder holder = (ViewHolder) view.getTag();

                if (listener != null) {
                    listener.onReject(id);
                }
                // "2" is not "1", so a later bind takes the else branch and shows the rejection
                // label.
                friends.get(holder.getAdapterPosition()).status = "2";

                    holder.statusTV.setText("已拒绝");
                    holder.statusTV.setVisibility(View.VISIBLE);

                    holder.acceptBtn.setVisibility(View.GONE);
                    holder.rejectBtn.setVisibility(View.GONE);
            }
            break;
        }

    }

    public void setDataList(List<NewFriend> newFriends) {
        if (this.friends == null) {
            this.friends = new ArrayList<>();
        }
        friends.clear();
        // newFriends must not be null. Its items are copied into the adapter's list, so later
        // changes to the caller's list do not reach the adapter until the next call.
        friends.addAll(newFriends);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(NewFriendActionListener listener) {
        this.listener = listener;
    }

    public static interface NewFriendActionListener {
        void onAccept(String friendID);

        void onReject(String friendID);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head_img)
        ImageView headIV;
        @BindView(R.id.name_tv)
        TextView nickTV;
        @BindView(R.id.accept_btn)
        TextView acceptBtn;
        @BindView(R.id.reject_btn)
        TextView rejectBtn;
        @BindView(R.id.status_tv)
        TextView statusTV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
