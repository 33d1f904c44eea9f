/*
 * items is the single list the adapter reads, and load is the only place it changes, always on the
 * main thread after fetchData returns on an io thread. The adapter hands view types, holder
 * creation and binding to the subclass, and routes every row click to onItemClick with the row's
 * item as the view's tag. Load-more ends at once without fetching, so each fetch is a whole page
 * that replaces the last one.
 */
package com.torsanor.tydgeflow.user.msg;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.canlu.view.recycleview.PullRefreshRecyclerView;
import com.torsanor.tydgeflow.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A message list page: a pull-to-refresh list whose rows the subclass makes and binds. The first
 * page comes from fetchData(false) when the view is made, each pull from fetchData(true); both run
 * off the main thread. A page that comes back replaces the rows shown; null keeps them.
 */
public abstract class BaseMsgFragment<T> extends Fragment {

    protected PullRefreshRecyclerView mRecyclerView;
    /**
     * This list is replaced whole on each successful fetch, never appended to, and is read by
     * getItemCount and by binding.
     */
    protected final List<T> items = new ArrayList<>();

    /**
     * Runs on an io thread, so it may block but must not touch views; returning null leaves the
     * rows as they are.
     */
    public abstract List<T> fetchData(boolean isRefresh);

    public abstract int getViewType(int position);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, T item);

    /**
     * The clicked view's tag holds its item, set when the row is bound.
     */
    public abstract void onItemClick(View v);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = (PullRefreshRecyclerView) inflater.inflate(R.layout.msg_list_fragment, container, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return getViewType(position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createItemViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                T item = items.get(position);
                // Tagging the row lets onItemClick recover the item from v.getTag() without
                // knowing its position.
                holder.itemView.setTag(item);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(v);
                    }
                });
                BaseMsgFragment.this.onBindViewHolder(holder, item);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        mRecyclerView.setOnRefreshListener(new PullRefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(true);
            }

            @Override
            public void onLoadMore() {
                // Ends a load-more at once without fetching, so the list never grows past one
                // page.
                mRecyclerView.loadMoreComplete();
            }
        });
        // The first fetch runs as a non-refresh, so refreshComplete is not called when it
        // succeeds.
        load(false);
        return mRecyclerView;
    }

    /** Fetches a page on an io thread and shows it on the main thread. */
    protected void load(final boolean isRefresh) {
        Observable.fromCallable(new Callable<List<T>>() {
            @Override
            public List<T> call() {
                return fetchData(isRefresh);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<T>>() {
            @Override
            public void call(List<T> page) {
                // Only a pull started the refresh indicator, so only then is it stopped here.
                if (isRefresh) {
                    mRecyclerView.refreshComplete();
                }
                // items changes only here, on the main thread, and the adapter is told right
                // after, so binding never sees a half-filled list.
                if (page != null) {
                    items.clear();
                    items.addAll(page);
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any fetch error stops the indicator and leaves the shown rows unchanged.
                mRecyclerView.refreshComplete();
            }
        });
    }
}
