/*
 * Shows the contact list in a RecyclerView, one row per ContactFriend, with a circular avatar, the
 * name and a letter header. setDataList fills the adapter's own list and refreshes the view,
 * onBindViewHolder reads that list by position, and the clicked row is passed to the registered
 * OnItemClickListener with its ContactFriend as the view tag. Every item must have had buildPinyin
 * run first, because binding compares headerWord values between rows.
 */
package com.torsanor.tydgeflow.model.friend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder>
        implements View.OnClickListener {
    private static final String TAG = "ContactAdapter";

    /**
     * Stays null until the first setDataList call, which is why getItemCount checks for null.
     */
    List<ContactFriend> mDataList;

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * May be null, in which case row clicks do nothing.
     */
    OnItemClickListener mClickListener;

    public ContactAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        int count = mDataList == null?0:mDataList.size();
        Log.d(TAG, "getItemCount: "+count);
        return count;
    }

    @Override
    public void onClick(View v) {
        if(mClickListener != null){
            mClickListener.onItemClick(v);
        }
    }

    /**
     * dataList must not be null, since addAll is called on it. Its elements are copied into the
     * adapter's list, so later changes to the caller's list do not show until this is called
     * again.
     */
    public void setDataList(List<ContactFriend> dataList){
        if(mDataList == null){
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        mDataList.addAll(dataList);
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The avatar URL fills the shared image URL format with headImageId and 1, the same
        // argument FriendArtWorkAdapter uses for head images.
        ContactFriend info = mDataList.get(position);
        String headUrl = String.format(ServiceFactory.imageUrlFormat(),info.headImageId,1);
        AppRequestBuilder<Drawable> builder = ImageLoader.with(mContext).load(headUrl);
        builder.transform(new CircleTransformation(mContext));
        builder.into(holder.headIV);
        holder.nickTV.setText(info.name);

        // holder.itemView here is the holder's R.id.item_view field, so the listener and the tag
        // are on that child view, and onClick passes that view on.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(info);
        // A header letter shows only where the letter changes. For headerWord values A, A, B, row
        // 0 shows "A", row 1 hides its header and row 2 shows "B". This needs the list grouped by
        // letter, or a letter repeats each time a run of it begins again.
        if (position == 0) {
            holder.headWordTV.setVisibility(View.VISIBLE);
            holder.headWordTV.setText(info.headerWord);
        } else if (!info.headerWord.equals(mDataList.get(position-1).headerWord)) {
            holder.headWordTV.setVisibility(View.VISIBLE);
            holder.headWordTV.setText(info.headerWord);
        } else {
            // GONE rather than INVISIBLE removes the space as well, and a recycled holder must
            // have its header reset here.
            holder.headWordTV.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.contact_friend_item,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Its itemView field hides RecyclerView.ViewHolder.itemView whenever the holder is used
     * through this type.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        ImageView headIV;
        @BindView(R.id.name_tv)
        TextView nickTV;
        @BindView(R.id.headword_tv)
        TextView headWordTV;
        @BindView(R.id.item_view)
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }
}
