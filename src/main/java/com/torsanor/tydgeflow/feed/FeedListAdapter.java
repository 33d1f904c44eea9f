/*
 * Shows feed entries as fixed-width cards in a RecyclerView. setDataList installs the list and
 * refreshes, onCreateViewHolder sizes each new card to half the screen width with a square image,
 * and onBindViewHolder fills name, date, label and picture from the FeedInfo at that position.
 * Every card uses this adapter as its click listener, and the bound FeedInfo is left as the card's
 * tag, so the OnItemClickListener registered through setOnItemClickListener can read it from the
 * view it receives.
 */
package com.torsanor.tydgeflow.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.torsanor.tydgeflow.app.AppRequestBuilder;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.util.ScreenUtils;
import com.torsanor.tydgeflow.model.feed.FeedInfo;

import java.util.List;

public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.FeedItemHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setDataList is called; getItemCount treats null as zero rows.
     */
    List<FeedInfo> dataList;
    OnItemClickListener itemClickListener;

    public FeedListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<FeedInfo> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is registered are dropped.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v);
        }
    }

    public void setDataList(List<FeedInfo> list) {
        // The caller's list is held as is, not copied, and every row is redrawn.
        dataList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    @Override
    public void onBindViewHolder(FeedItemHolder holder, int position) {
        FeedInfo info = dataList.get(position);
        if (!TextUtils.isEmpty(info.getName())) {
            holder.titltTV.setText(info.getName());
        } else {
            holder.titltTV.setText("");
        }
        if (!TextUtils.isEmpty(info.getCreatedtime())) {
            // Only the part before the first space is shown: a value "a b" shows "a", and a value
            // with no space is shown whole.
            String[] dates = info.getCreatedtime().split(" ");
            holder.dateTV.setText(dates[0]);
        } else {
            holder.dateTV.setText("");
        }
        // Any value other than 1 gets the second label.
        if (info.getReported() == 1) {
            holder.reportTV.setText("报告");
        } else {
            holder.reportTV.setText("分析");
        }
        String imageURL = String.format(ServiceFactory.imageUrlFormat(), info.getImageId(), 2);
        // The URL is also stored on the image view under the item_img key, so code holding the
        // view can tell which picture it was asked to show.
        holder.imageView.setTag(R.id.item_img, imageURL);
        AppRequestBuilder<Drawable> builder = ImageLoader.with(context).load(imageURL);
        builder.centerCrop();
        builder.into(holder.imageView);
        // This tag is what onClick's listener reads back from the clicked row.
        holder.itemView.setTag(info);
    }

    @Override
    public FeedItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.feed_item, parent, false);
        // Example: a 1080 px wide screen gives 540 px cards; if dpToPx returns 128 for 42.5 dp,
        // the image becomes 412 by 412.
        int width = ScreenUtils.getScreenWidth(context) / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        view.setClickable(true);
        view.setOnClickListener(this);
        FeedItemHolder holder = new FeedItemHolder(view);
        int imageWidth = width - ScreenUtils.dpToPx(42.5f, context.getResources());
        int imageHeight = width - ScreenUtils.dpToPx(42.5f, context.getResources());
        // The cast requires the image's parent in feed_item to be a RelativeLayout; otherwise this
        // throws ClassCastException.
        RelativeLayout.LayoutParams imageLP = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        imageLP.width = imageWidth;
        imageLP.height = imageHeight;
        holder.imageView.setLayoutParams(imageLP);
        return holder;
    }

    public static class FeedItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        ImageView imageView;

        @BindView(R.id.item_name)
        TextView titltTV;

        @BindView(R.id.item_cancel_share)
        TextView cancelShareBtn;

        @BindView(R.id.item_share)
        TextView shareBtn;

        @BindView(R.id.item_date)
        TextView dateTV;

        @BindView(R.id.item_report)
        TextView reportTV;

        public FeedItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view);
    }
}
