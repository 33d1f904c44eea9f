/*
 * Shows artworks in a RecyclerView, each item sized to half the screen width with a square
 * picture, an avatar, a title, an author name, and like and comment counts. setDataList either
 * replaces or extends the adapter's list, onBindViewHolder fills an item from that list by
 * position, and a click on an item root is passed to the registered OnItemClickListener. The root
 * carries the FriendArtWork as its tag. Image URLs come from one format string read once when the
 * class loads.
 */
package com.torsanor.tydgeflow.model.friend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.util.ImageLoaderUtils;
import com.torsanor.tydgeflow.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendArtWorkAdapter extends RecyclerView.Adapter<FriendArtWorkAdapter.ViewHolder>
        implements View.OnClickListener{

    private static final String TAG = "FriendArtWorkAdapter";

    /**
     * Created empty in the constructor and never set to null afterwards, so the methods here can
     * use it without a null check.
     */
    List<FriendArtWork> mDataList;

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    OnItemClickListener mClickListener;

    public FriendArtWorkAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        int count = mDataList == null?0:mDataList.size();
        Log.d(TAG, "getItemCount:"+count);
        return count;
    }

    @Override
    public void onClick(View v) {
        if(mClickListener != null){
            mClickListener.onItemClick(v);
        }
    }

    /**
     * isLoadMore false replaces the current rows; true appends after them.
     */
    public void setDataList(List<FriendArtWork> dataList, boolean isLoadMore){
        // A null or empty page clears the list only on a full reload. During load-more it returns
        // at once, leaving the rows as they are and skipping the refresh.
        if(dataList == null || dataList.size() == 0) {
            if (!isLoadMore) {
                mDataList.clear();
                notifyDataSetChanged();
            }
            return;
        }
        // On a full reload the old rows are dropped before the new ones are added. During
        // load-more the new page goes after the existing rows, so a repeated page shows its items
        // twice.
        if(!isLoadMore) {
            mDataList.clear();
        }
        mDataList.addAll(dataList);
        this.notifyDataSetChanged();
        // Logs the list's identity hash, which stays the same across calls because the list is
        // never replaced.
        Log.d(TAG, "setDataList:"+System.identityHashCode(mDataList));
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mClickListener = listener;
    }

    /**
     * Read once when the class is initialised, so a different value returned by ServiceFactory
     * later is not seen by this adapter.
     */
    private static final String IMAGE_FORMAT = ServiceFactory.imageUrlFormat();

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FriendArtWork info = mDataList.get(position);
        // The artwork picture fills the format with imageId and 2 and loads through the no-cache
        // head loader, while the avatar uses userHeadImageId and 1 with the cached loader.
        String url = String.format(IMAGE_FORMAT, info.imageId, 2);
        ImageLoaderUtils.loadHeadImageNoCache(mContext, url, holder.imageView);
        String headUrl = String.format(IMAGE_FORMAT,info.userHeadImageId,1);
        ImageLoaderUtils.loadHeadImage(mContext, headUrl, holder.headView);

        // Both text branches set a value, so a recycled item never keeps the previous item's title
        // or author name.
        if(!TextUtils.isEmpty(info.name)) {
            holder.nameTV.setText(info.name);
        }else{
            holder.nameTV.setText("");
        }
        if(!TextUtils.isEmpty(info.userName)) {
            holder.nickTV.setText(info.userName);
        }else{
            holder.nickTV.setText("");
        }
        // The counts are Strings and are set as given, so a null count shows an empty TextView.
        holder.likeTV.setText(info.thumbsUpNum);
        holder.commentTV.setText(info.commentNum);
        // holder.itemView is the row root here, the same view that gets the click listener in
        // onCreateViewHolder, so onItemClick receives the view that carries this tag.
        holder.itemView.setTag(info);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.friend_item,parent,false);
        // Half the screen width; a 1080 px screen gives 540 px per item.
        int itemWidth = ScreenUtils.getScreenWidth(mContext)/2;
        // RelativeLayout.LayoutParams are used whatever the parent is. Only width and height
        // matter to the RecyclerView, which turns them into its own params.
        view.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth,ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setClickable(true);
        // The listener is attached once per created holder, not on each bind, and onClick forwards
        // the clicked root.
        view.setOnClickListener(this);
        ViewHolder holder = new ViewHolder(view);
        // Width and height use the same formula, so the picture is square. If dpToPx returns 128,
        // a 540 px item gets a 412 by 412 px picture.
        int imageWidth =  itemWidth - ScreenUtils.dpToPx(85 / 2f, mContext.getResources());
        int imageHeight =  itemWidth - ScreenUtils.dpToPx(85 / 2f, mContext.getResources());
        // The cast requires item_img's parent in friend_item to be a RelativeLayout, or this
        // throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        holder.imageView.setLayoutParams(params);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        ImageView imageView;
        @BindView(R.id.head_img)
        ImageView headView;
        @BindView(R.id.name_tv)
        TextView nameTV;
        @BindView(R.id.like_tv)
        TextView likeTV;
        @BindView(R.id.comment_tv)
        TextView commentTV;
        @BindView(R.id.uesr_name_tv)
        TextView nickTV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }
}
