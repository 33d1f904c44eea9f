package com.torsanor.tydgeflow.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Calls onLoadMore when scrolling settles and the last visible position equals the first visible
 * position plus the child count minus one. For example, first 10 with 5 children needs last 14.
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener{

    private GridLayoutManager layoutManager;

    private int lastVisibleItem,childCount,firstVisibleItem;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The positions come from the latest onScrolled. Before any scroll all are 0, and 0 is
        // never 0 + 0 - 1, so no load fires.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == (childCount + firstVisibleItem - 1)) {
            //滚动到最底部了

            onLoadMore();
        }
        Log.d("LoadMore", String.format("firstVisibleItem: %s, totalItemCount: %s, lastVisibleItem: %s:",
                firstVisibleItem, childCount, lastVisibleItem));
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // the layout manager is taken from the list being scrolled
        if (layoutManager == null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        }
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        childCount = layoutManager.getChildCount();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
    }

    public abstract void onLoadMore();
}
