/*
 * Binds a list of FeedInfo records to grid cells sized to half the screen width. Each cell shows a
 * rounded-corner image, a name, a date, and like, report and comment counts. ShareActivity feeds
 * pages in through setDataList, which replaces or appends. It gets clicks through
 * OnItemClickListener: onClick sends taps on the cancel button to onCancelShare, with the share id
 * in its tag, and all other taps to onItemClick.
 */
package com.torsanor.tydgeflow.friend;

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
import com.torsanor.tydgeflow.image.RoundedCornersTransformation;
import com.torsanor.tydgeflow.app.AppRequestBuilder;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.util.ScreenUtils;
import com.torsanor.tydgeflow.model.feed.FeedInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareListAdapter extends RecyclerView.Adapter<ShareListAdapter.ViewHolder> implements View.OnClickListener{

  private LayoutInflater inflater;
  private Context context;

  /**
   * Null until the first setDataList call. getItemCount reports 0 while it is null, so
   * onBindViewHolder is not reached before data arrives.
   */
  List<FeedInfo> dataList;
  OnItemClickListener itemClickListener;

  public ShareListAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View v = inflater.inflate(R.layout.share_item, viewGroup, false);

    // Each item is half the screen wide, and the image is a square whose side is itemWidth minus
    // 42.5 dp in pixels. With a 1080 px screen the item is 540 px wide, and if dpToPx returns 128
    // the image is 412 by 412.
    int screenWidth = ScreenUtils.getScreenWidth(context);
    int itemWidth = screenWidth / 2;
    v.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    // The item view gets this adapter as its click listener here and again in onBindViewHolder.
    v.setClickable(true);
    v.setOnClickListener(this);

    ViewHolder holder = new ViewHolder(v);
    int viewWidth = itemWidth - ScreenUtils.dpToPx(42.5f, context.getResources());
    int viewHeight = itemWidth - ScreenUtils.dpToPx(42.5f, context.getResources());

    // The cast needs the image's parent in share_item to be a RelativeLayout; any other parent
    // type throws ClassCastException here.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
    params.width = viewWidth;
    params.height = viewHeight;
    holder.imageView.setLayoutParams(params);

    return holder;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    FeedInfo feedInfo = dataList.get(position);

    if (!TextUtils.isEmpty(feedInfo.getName())){
      holder.titltTV.setText(feedInfo.getName());
    }else {
      holder.titltTV.setText("");
    }


    // show only the date part of the creation time
    if (!TextUtils.isEmpty(feedInfo.getCreatedtime())) {
      // Only the text before the first space is shown; a value with no space is shown whole.
      String[] dates = feedInfo.getCreatedtime().split(" ");
      holder.dateTV.setText(dates[0]);
    }else {
      holder.dateTV.setText("");
    }


    // The image id and the number 2 fill the pattern from ServiceFactory.imageUrlFormat.
    String imageUrl = String.format(ServiceFactory.imageUrlFormat()
        , feedInfo.getImageId(), 2);

    AppRequestBuilder<Drawable> requestBuilder = ImageLoader.with(context).load(imageUrl);
    requestBuilder.transform(new RoundedCornersTransformation(context));
    requestBuilder.into(holder.imageView);
    holder.likeTV.setText(String.valueOf(feedInfo.getThumbsUpNum()));
    holder.reportTV.setText(String.valueOf(feedInfo.getReportNum()));
    holder.commnetTV.setText(String.valueOf(feedInfo.getCommentNum()));
    // The item's tag is the whole FeedInfo, while the cancel button's tag is only its id, which
    // ShareActivity casts to String.
    holder.itemView.setTag(feedInfo);
    holder.cancelShareBtn.setTag(feedInfo.getId());
    holder.itemView.setOnClickListener(this);
    holder.cancelShareBtn.setOnClickListener(this);

  }

  @Override
  public int getItemCount() {
    return dataList == null ? 0 : dataList.size();
  }

  /**
   * Clicks are routed by view id. Only the cancel button's id goes to onCancelShare, and every
   * other clicked view goes to onItemClick. With no listener set, clicks are dropped.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.item_cancel_share:
        if (itemClickListener != null) {
          itemClickListener.onCancelShare(v);
        }
        break;

      default:
        if (itemClickListener != null) {
          itemClickListener.onItemClick(v);
        }
        break;
    }
  }

  /**
   * A fresh load clears the list before adding, and a load-more appends. The passed list must not
   * be null because addAll is called on it; ShareActivity passes only non-empty lists. Each call
   * redraws the whole grid.
   */
  public void setDataList(List<FeedInfo> dataList, boolean isLoadMore) {
    if (this.dataList == null) {
      this.dataList = new ArrayList<>();
    }

    if (!isLoadMore) {
      this.dataList.clear();
    }

    this.dataList.addAll(dataList);
    notifyDataSetChanged();

  }


  public void setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
  }

  public interface OnItemClickListener {
    void onItemClick(View v);
    void onCancelShare(View v);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_img)
    ImageView imageView;

    @BindView(R.id.item_name)
    TextView titltTV;

    @BindView(R.id.item_cancel_share)
    TextView cancelShareBtn;

    @BindView(R.id.item_date)
    TextView dateTV;

    @BindView(R.id.like_tv)
    TextView likeTV;

    @BindView(R.id.comment_tv)
    TextView commnetTV;

    @BindView(R.id.report_tv)
    TextView reportTV;


    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }


}
