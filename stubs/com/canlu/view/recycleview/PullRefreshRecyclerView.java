/*
 * Stand-in for the PullRefreshRecyclerView library (com.canlu.view.recycleview), which can't be
 * had: a RecyclerView with pull-to-refresh and load-more. The adapter set on it is wrapped behind
 * one header row (position 0) that grows while the list, scrolled to its top, is pulled down; let
 * go past the threshold it stays open and OnRefreshListener.onRefresh runs until refreshComplete().
 * Coming to rest at the last row calls onLoadMore once until loadMoreComplete().
 */
package com.canlu.view.recycleview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

public class PullRefreshRecyclerView extends RecyclerView {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int HEADER_TYPE = Integer.MIN_VALUE + 7;

    private final TextView header;
    private final int threshold;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;

    public PullRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        threshold = (int) (56 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (newState == SCROLL_STATE_IDLE && !loadingMore && !refreshing && listener != null
                        && getAdapter() != null && getAdapter().getItemCount() > 1
                        && lastVisible() == getAdapter().getItemCount() - 1) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Closes the header opened by a pull. */
    public void refreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    /** Lets the next arrival at the last row ask for more again. */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
        spanHeader();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        spanHeader();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (listener == null || refreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                if (lastY < 0) {
                    lastY = e.getRawY();
                }
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                int h = header.getLayoutParams().height;
                if (atTop() && (dy > 0 || h > 0)) {
                    setHeaderHeight(Math.max(0, h + (int) (dy / 2)));
                    header.setText(header.getLayoutParams().height >= threshold ? "Release to refresh" : "Pull to refresh");
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (header.getLayoutParams().height >= threshold) {
                    refreshing = true;
                    setHeaderHeight(threshold);
                    header.setText("Refreshing...");
                    listener.onRefresh();
                    return true;
                } else if (header.getLayoutParams().height > 0) {
                    setHeaderHeight(0);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private void setHeaderHeight(int h) {
        header.getLayoutParams().height = h;
        header.requestLayout();
    }

    /** The header row is laid out at the top: nothing above to scroll back to. */
    private boolean atTop() {
        return getChildCount() == 0 || (getChildAdapterPosition(getChildAt(0)) == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    private int lastVisible() {
        LayoutManager lm = getLayoutManager();
        return lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).findLastVisibleItemPosition() : NO_POSITION;
    }

    /** In a grid the header row takes the whole width; the wrapped adapter's own spans shift by one. */
    private void spanHeader() {
        if (getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            if (inner instanceof HeaderSpans) {
                return;
            }
            grid.setSpanSizeLookup(new HeaderSpans() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? grid.getSpanCount() : inner.getSpanSize(position - 1);
                }
            });
        }
    }

    private abstract static class HeaderSpans extends GridLayoutManager.SpanSizeLookup {
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        HeaderAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEADER_TYPE : inner.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == HEADER_TYPE) {
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position > 0) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }
    }
}
