package com.torsanor.tydgeflow.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Calls onLoadMore when scrolling settles and the last visible position is the last item. For
 * example, 40 items need last 39.
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener{

    private GridLayoutManager layoutManager;

    private int lastVisibleItem,totalItemCount,firstVisibleItem;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The positions come from the latest onScrolled. Before any scroll all are 0, and 0 is
        // never 0 - 1, so no load fires.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == (totalItemCount - 1)) {
            //滚动到最底部了

            onLoadMore();
        }
        Log.d("LoadMore", String.format("firstVisibleItem: %s, totalItemCount: %s, lastVisibleItem: %s:",
                firstVisibleItem, totalItemCount, lastVisibleItem));
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // the layout manager is taken from the list being scrolled
        if (layoutManager == null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        }
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        totalItemCount = layoutManager.getItemCount();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
    }

    public abstract void onLoadMore();
}
