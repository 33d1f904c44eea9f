/*
 * Lists comments, each with an optional reply under it, in a RecyclerView. updateComments either
 * replaces or appends to the held list and then refreshes. onBindViewHolder fills avatar, name,
 * text and time, and shows the reply block only when the comment names a reply user. Each bound
 * row carries its Comment as tag and reports clicks to this adapter, which passes the view to the
 * registered OnItemClickListener.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.AppRequestBuilder;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.model.friend.Comment;
import com.torsanor.tydgeflow.image.CircleTransformation;

import java.util.ArrayList;
import java.util.List;

/*
 评论和回复列表
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Created empty on the first updateComments call; until then getItemCount reports zero.
     */
    private List<Comment> comments;
    OnItemClickListener itemClickListener;

    public CommentListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void updateComments(List<Comment> commentList, boolean isReload) {
        if (comments == null) {
            comments = new ArrayList<Comment>();
        }
        // An empty or null page on append is a no-op with no refresh; on reload it clears the
        // current list first.
        if (commentList == null || commentList.size() == 0) {
            if (isReload) {
                comments.clear();
            } else {
                return;
            }
        }
        // Example: with 3 comments held, appending 2 gives 5, while a reload with 4 replaces the
        // list with the caller's own list object of those 4, so the caller's later edits to it
        // show here.
        if (isReload) {
            comments = commentList;
        } else {
            comments.addAll(commentList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v);
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.friend_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Comment comment = comments.get(position);
        // The avatar URL is built from the comment's head image id, and the image is drawn as a
        // circle.
        String url = String.format(ServiceFactory.imageUrlFormat(), comment.userHeadImageId, 1);
        AppRequestBuilder<Drawable> builder = ImageLoader.with(context).load(url);
        builder.transform(new CircleTransformation(context));
        builder.into(holder.headIV);
        holder.nickTV.setText(comment.userName);
        holder.contentTV.setText(comment.content);
        holder.timeTV.setText(comment.createdtime);

        // Both branches set visibility, since a recycled holder may still show the previous
        // comment's reply.
        if (!TextUtils.isEmpty(comment.replyUserId)) {
            holder.replyView.setVisibility(View.VISIBLE);
            holder.replyNickTV.setText(comment.replyUserId);
            holder.replyContentTV.setText(comment.replyContent);
            holder.replyTimeTV.setText(comment.replyDateTime);
        } else {
            holder.replyView.setVisibility(View.GONE);
        }

        // The tag lets the click listener find the Comment from the clicked view; the listener is
        // set again on each bind rather than once at creation.
        holder.itemView.setTag(comment);
        holder.itemView.setOnClickListener(this);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comment_head_img)
        ImageView headIV;

        @BindView(R.id.comment_nickname)
        TextView nickTV;

        @BindView(R.id.commnet_content)
        TextView contentTV;

        @BindView(R.id.commnet_time)
        TextView timeTV;

        @BindView(R.id.reply_view)
        View replyView;

        @BindView(R.id.reply_nickname)
        TextView replyNickTV;

        @BindView(R.id.reply_content)
        TextView replyContentTV;

        @BindView(R.id.reply_time)
        TextView replyTimeTV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view);
    }
}
