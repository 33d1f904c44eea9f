/*
 * Shows a fixed menu of ten rows in a RecyclerView, each row an icon and a title taken from ICONS
 * and TITLES at the same index. The adapter itself is the click listener of every row:
 * onBindViewHolder tags each row view with its position, and onClick reads that tag back to tell
 * the registered ItemClickCallback which row was tapped.
 */
package com.torsanor.tydgeflow.paint;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;

public class SlideMenuAdapter extends RecyclerView.Adapter<SlideMenuAdapter.SlideMenuHolder> implements View.OnClickListener {

    /**
     * Parallel to TITLES; index 2, for example, pairs the pattern icon with the pattern title. The
     * row count comes from this array, so TITLES must be at least as long.
     */
    public static final int ICONS[] = {
            R.drawable.delete_btn, R.drawable.eraser_btn, R.drawable.pattern_btn,
            R.drawable.picture_btn, R.drawable.palette_btn, R.drawable.paint_brush_btn, R.drawable.paint_analysis_btn,
            R.drawable.paint_bucket_btn, R.drawable.drafts_btn, R.drawable.print_btn
    };
    public static final int TITLES[] = {
            R.string.delete, R.string.eraser, R.string.pattern, R.string.menu_picture,
            R.string.palette, R.string.paint_brush, R.string.paint_analysis, R.string.paint_bucket, R.string.drafts, R.string.print
    };

    private LayoutInflater inflater;
    ItemClickCallback itemClickListener;

    public interface ItemClickCallback {
        void onItemClick(View view, int pos);
    }

    @Override
    public SlideMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created lazily from the first parent's context and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View v = inflater.inflate(R.layout.menu_item_layout, parent, false);
        v.setClickable(true);
        v.setOnClickListener(this);
        return new SlideMenuHolder(v);
    }

    @Override
    public void onBindViewHolder(SlideMenuHolder holder, int position) {
        int icon = ICONS[position];
        int title = TITLES[position];
        holder.mIconView.setImageResource(icon);
        holder.mTextView.setText(title);
        // The position is stored as an Integer, and onClick casts it back, so the tag must not be
        // replaced with a value of another type. Because the menu is static, the position bound
        // here stays correct.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return ICONS.length;
    }

    @Override
    public void onClick(View view){
        // Taps made before a callback is registered are ignored.
        if (itemClickListener != null)
            itemClickListener.onItemClick(view, (Integer)view.getTag());
    }


    public void setOnItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }

    public static class SlideMenuHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.menu_tv)
        public TextView mTextView;

        @BindView(R.id.menu_icon)
        public ImageView mIconView;

        public SlideMenuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
