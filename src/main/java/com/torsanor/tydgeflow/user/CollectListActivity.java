/*
 * Shows the user's collected artworks in a two-column grid with pull-to-refresh and paging.
 * requestData fetches one page of collects for the access token from the social service. The
 * request runs on an IO thread, and the page is handed on the main thread to FriendArtWorkAdapter
 * together with the load-more flag. pageIndex is the shared paging cursor: onCreate loads page 1,
 * a pull refresh goes back to page 1, and a scroll that settles at the end asks for the next page.
 * Tapping an item opens FriendAlbumDetailActivity with the FriendArtWork stored in the item view's
 * tag.
 */
package com.torsanor.tydgeflow.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canlu.view.recycleview.PullRefreshRecyclerView;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.friend.FriendAlbumDetailActivity;
import com.torsanor.tydgeflow.model.friend.FriendArtWork;
import com.torsanor.tydgeflow.model.friend.FriendArtWorkAdapter;
import com.torsanor.tydgeflow.model.friend.FriendArtWorkList;

import rx.functions.Action1;
import rx.functions.Func1;

import rx.android.schedulers.AndroidSchedulers;

public class CollectListActivity extends BaseActivity {

    FriendArtWorkAdapter adapter;
    /**
     * 1-based number of the last page requested. Only requestData changes it.
     */
    int pageIndex = 1;
    GridLayoutManager mLayoutManager;
    /**
     * The last completely visible adapter position. It is updated on every scroll and read when
     * scrolling stops.
     */
    int mLastVisibleItem;

    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.recycler_view)
    PullRefreshRecyclerView mRecyclerView;
    @BindView(R.id.back_btn)
    Button mBackBtn;


    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            Log.d("CollectListActivity", "newState:" + newState + ",mLastVisibleItem:" + mLastVisibleItem);
            // Load-more runs only after scrolling settles, and only when the recorded last visible
            // position equals the adapter's item count. Stopping anywhere else does nothing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mLastVisibleItem == adapter.getItemCount()) {
                    requestData(false, true, false);
                }
            }

        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            mLastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition();
        }
    };

    public PullRefreshRecyclerView.OnRefreshListener refreshListener = new PullRefreshRecyclerView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // A pull refresh requests page 1 again, and the refresh indicator stops when the
            // response arrives.
            requestData(true, false, false);
        }

        @Override
        public void onLoadMore() {

        }
    };


    private void initViews() {
        adapter = new FriendArtWorkAdapter(this);
        // Two columns per row.
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setOnRefreshListener(refreshListener);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private FriendArtWorkAdapter.OnItemClickListener itemClickListener = new FriendArtWorkAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v) {
            // Depends on the adapter having set a FriendArtWork as the clicked view's tag. A tag
            // of another type would throw ClassCastException.
            FriendArtWork artWork = (FriendArtWork) v.getTag();
            FriendAlbumDetailActivity.start(CollectListActivity.this, artWork);
        }
    };

    /**
     * isFirst is only logged. isPull stops the refresh indicator when the response arrives, and
     * isLoadMore is passed to the adapter and decides how failures and empty pages are handled.
     */
    public void requestData(final boolean isPull, final boolean isLoadMore, boolean isFirst) {
        // pageIndex changes before the request is sent. Any call that is not a load-more resets it
        // to 1. A load-more that fails or brings an empty page steps it back again.
        if (isLoadMore)
            pageIndex++;
        else
            pageIndex = 1;
        Log.d("CollectListActivity", String.format("reqData, isPull:%s, isLoadMore:%s, isFirst:%s",
            isPull, isLoadMore, isFirst));
        // onErrorReturn turns errors into a null list. One main-thread callback then handles
        // success, a server failure and a network failure.
        ServiceFactory
            .socialService()
            .listCollects(MyApplication.getInstance().getAccessToken(), String.valueOf(
                pageIndex)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(new Func1<Throwable, FriendArtWorkList>() {
                @Override
                public FriendArtWorkList call(Throwable throwable) {
                    Log.d("CollectListActivity", "reqData, throwable: " + throwable.getMessage());
                    return null;
                }
            }).subscribe(new Action1<FriendArtWorkList>() {
            @Override
            public void call(FriendArtWorkList list) {
                // This runs before the code check, so the refresh indicator stops whether the
                // request succeeded or not.
                if (isPull)
                    mRecyclerView.refreshComplete();
                if (list != null && list.getCode() == 0) {
                    Log.d("CollectListActivity", "req friendArtWorkList: " + list);
                    // The adapter receives list.list even when it is empty or null, before the
                    // emptiness check below.
                    adapter.setDataList(list.list, isLoadMore);
                    mRecyclerView.loadMoreComplete();

                    // An empty first page or refresh shows the empty view instead of the list. An
                    // empty load-more page leaves the items already shown.
                    if (list.list == null || list.list.size() == 0) {
                        if (isPull) {
                            showToast("刷新成功");
                        }
                        if (!isLoadMore) {
                            mRecyclerView.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            // Trace: starting at page 2, a load-more sets pageIndex to 3; if page
                            // 3 comes back empty, it returns to 2, so the next load-more asks for
                            // page 3 again.
                            pageIndex--;
                        }
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                    }

                } else {
                    // Shows the server's message when one exists, and a fixed failure text
                    // otherwise, including for the null list produced by a network error.
                    if (list != null && !TextUtils.isEmpty(list.msg)) {
                        showToast(list.msg);
                    } else
                        showToast("拉取失败");
                    // A failed first load or refresh hides the grid and shows the empty view, even
                    // if items were on screen. A failed load-more keeps the items and undoes the
                    // page step.
                    if (!isLoadMore) {
                        mRecyclerView.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        pageIndex--;
                    }
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_list_activity);
        ButterKnife.bind(this);
        initViews();
        // The initial load is neither a pull nor a load-more, so it requests page 1.
        requestData(false, false, true);
    }
}
