/*
 * Loads pages of artworks from the artwork search service using the shared searchOption and shows
 * them in a two-column grid; the score label is filled from the account service's pay-package
 * call. onViewCreated builds the adapter and scroll listener, creates a fresh SearchOption, then
 * runs the first album and score loads. Later fresh loads come from showing the fragment again,
 * from onResume when the static needRefresh flag is set, or from a changed option returned by
 * SearchActivity. Scrolling to the last fully visible item asks for the next page.
 * searchOption.pageNo and isLoading are shared by all of these paths.
 */
package com.torsanor.tydgeflow.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.feed.FeedDetailActivity;
import com.torsanor.tydgeflow.feed.FeedListAdapter;
import com.torsanor.tydgeflow.login.LoginActivity;
import com.torsanor.tydgeflow.model.feed.FeedInfo;
import com.torsanor.tydgeflow.search.SearchActivity;
import com.torsanor.tydgeflow.search.SearchOption;
import com.torsanor.tydgeflow.user.MoodCurveActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人涂鸦列表
 */

public class HostAlbumFragment extends BaseFragment{
    @BindView(R.id.share_btn)
    Button mShareBtn;
    @BindView(R.id.sorce_tv)
    TextView mSorceTV;
    @BindView(R.id.search_layout)
    View mSearchBar;
    @BindView(R.id.date_tv)
    TextView mDateTV;
    @BindView(R.id.search_tv)
    TextView mSearchBtn;
    @BindView(R.id.mood_tv)
    TextView mMoodBtn;
    @BindView(R.id.feed_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.empty_btn)
    Button mEmptyBtn;

    @BindView(R.id.search_empty_view)
    View mSearchEmptyView;

    /**
     * Both context and activity stay null until onViewCreated sets them from getActivity().
     */
    Context context;
    Activity activity;
    FeedListAdapter feedAdapter;
    /**
     * Holds the filters and the current pageNo for every request; it is created in onViewCreated
     * and replaced by onActivityResult.
     */
    SearchOption searchOption;

    GridLayoutManager gridLayoutManager;
    /**
     * Updated only in onScrolled; findLastCompletelyVisibleItemPosition gives -1 when no item is
     * fully visible, which equals getItemCount()-1 on an empty adapter.
     */
    int lastVisiblePosition;

    /**
     * The first onHiddenChanged call only clears this flag, because onViewCreated has already
     * loaded; later calls with hidden false reload both album and score.
     */
    boolean skipNextHidden = true;
    /**
     * True while a search request is in flight, so further loadAlbum calls return before touching
     * pageNo; both the success handler and the final subscriber clear it.
     */
    private boolean isLoading;

    /**
     * Read and cleared in onResume, so one set triggers exactly one fresh load.
     */
    public static boolean needRefresh;
    /**
     * Consumed by the next loadAlbum, which empties searchOption.endDate before sending the
     * request.
     */
    public static boolean resetDateRange;

    /**
     * Stays true until a search result arrives; while true an empty list shows mEmptyView with its
     * button, afterwards mSearchEmptyView.
     */
    boolean needGuide = true;

    /**
     * share_btn, sorce_tv and date_tv are wired here too, but they reach the default branch and
     * nothing happens.
     */
    @OnClick({R.id.share_btn, R.id.sorce_tv, R.id.search_layout, R.id.date_tv, R.id.mood_tv, R.id.empty_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                // The current option goes out as an extra keyed by its simple class name, and
                // request code 0 is what onActivityResult checks on return.
                Intent search = new Intent(context, SearchActivity.class);
                search.putExtra(SearchOption.class.getSimpleName(), this.searchOption);
                startActivityForResult(search, 0);
                activity.overridePendingTransition(R.anim.activity_anim_up, R.anim.activity_anim_hide);
                break;
            case R.id.mood_tv:
                Intent intent = new Intent(context, MoodCurveActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_anim_up, R.anim.activity_anim_hide);
                break;
            case R.id.empty_btn:
                if (listener != null) {
                    // Nothing happens when the inherited listener is null.
                    listener.onIndexChanged(2);
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.person_feed_activity, container, false);
        // After this, the bound view fields are set and the @OnClick views route to onClick.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("HostAlbumFragment", "onHiddenChanged , isCreate:"+ skipNextHidden + " ,hidden:" + hidden);
        if (skipNextHidden) {
            skipNextHidden = false;
            return;
        }
        if (!hidden){
            // A fresh load restarts at page 1 and replaces the list.
            loadAlbum(false);
            loadScore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh){
            needRefresh = false;
            loadAlbum(false);
        }
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        context = activity;
        feedAdapter = new FeedListAdapter(context);
        feedAdapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(feedAdapter);
        // Two columns per row; the scroll listener below relies on this manager for positions.
        gridLayoutManager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Only when scrolling stops with the final item fully in view is the next page
                    // requested; mid-scroll positions trigger nothing.
                    if (lastVisiblePosition == feedAdapter.getItemCount() -1){
                        loadAlbum(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });

        // Must be set before loadAlbum, which reads and writes its fields.
        searchOption = new SearchOption();
        loadAlbum(false);
        loadScore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 0 && data != null) {
            needGuide = false;

            // The date label shows the returned range even when the option has not changed.
            SearchOption option = (SearchOption) data.getExtras().get(SearchOption.class.getSimpleName());
            Log.d("HostAlbumFragment", "searchOption " + option);
            Log.d("HostAlbumFragment", "mSearchOption "+ searchOption);
            if (mDateTV != null) {
                mDateTV.setText(option.beginDate + " 至 " + option.endDate);
            }

            // needGuide is already false at this point, so an empty result now shows the search
            // empty view; an equal option sends no request.
            if (!searchOption.isSameAs(option)) {
                this.searchOption = option;
                loadAlbum(false);
            }

            Log.d("HostAlbumFragment",  "onActivityResult " + this.searchOption);

        }
    }

    FeedListAdapter.OnItemClickListener itemClickListener = new FeedListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v) {
            // The clicked view's tag is expected to carry its FeedInfo, which is passed on to the
            // detail screen.
            FeedInfo feedInfo = (FeedInfo) v.getTag();
            Intent intent = new Intent(context, FeedDetailActivity.class);
            intent.putExtra("feedInfo", feedInfo);
            startActivity(intent);
        }
    };

    /**
     * Any error becomes null through onErrorReturn, and the subscriber ignores null or nonzero
     * codes, so the label keeps its old text; the request runs on an io thread and the result
     * arrives on the main thread.
     */
    public void loadScore(){
        ServiceFactory
                .accountService()
                .listPayPackages(MyApplication.getInstance().getAccessToken())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .onErrorReturn(throwable -> {return null;})
                .subscribe(res -> {
                    if (res != null && res.getCode() == 0) {
                        mSorceTV.setText(res.score + "积分");
                    }
                });
    }

    /**
     * isPullUp appends the next page; otherwise the list restarts. pageNo resets to 1 on a fresh
     * load and grows by one per pull-up, so three pull-ups after a fresh load send 4.
     */
    public void loadAlbum(boolean isPullUp) {
        Log.d("HostAlbumFragment", "reqHostAlbum isPullUp:" + isPullUp + "," + searchOption + ", needGuide: " + needGuide);
        // The guard comes before the pageNo change, so a skipped call leaves the page count as it
        // was.
        if (isLoading) return;

        if (isPullUp){
            searchOption.pageNo ++;
        } else {
            searchOption.pageNo = 1;
        }

        if (resetDateRange){
            resetDateRange = false;
            searchOption.endDate = "";
        }
        isLoading = true;

        // Page size is fixed at 10.
        ServiceFactory.artworkService()
                .searchArtworks(MyApplication.getInstance().getAccessToken(),
                        searchOption.keyword,
                        searchOption.thumbsUpOrder,
                        searchOption.commentOrder,
                        searchOption.reported,
                        searchOption.mood,
                        searchOption.pageNo,
                        10,
                        searchOption.getBeginDate(),
                        searchOption.getEndDate())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(hostAlbum -> {
                    // Runs on the main thread before the subscriber; a non-empty page copies the
                    // server's beginTime and endTime into searchOption and refreshes the date
                    // label.
                    if (hostAlbum != null && hostAlbum.list != null && !hostAlbum.list.isEmpty() ) {
                        searchOption.setBeginDate(hostAlbum.beginTime);
                        searchOption.setEndDate(hostAlbum.endTime);
                        mDateTV.setText(searchOption.beginDate + " 至 " + searchOption.endDate);

                        FeedInfo.updateFeedList(hostAlbum.list);
                    }
                    isLoading = false;
                    Log.d("HostAlbumFragment", "hostAlbum"+hostAlbum);
                })
                .onErrorReturn(throwable -> {
                    Log.d("HostAlbumFragment", "onErrorReturn: " + throwable.getMessage());
                    return null;
                })
                .subscribe(hostAlbum -> {
                    if (hostAlbum != null && hostAlbum.getCode() == 0 ) {
                        if (hostAlbum.list != null && !hostAlbum.list.isEmpty() ) {
                            // A new list is built each time, so the adapter is given a fresh
                            // object rather than a mutated one.
                            List<FeedInfo> currentList = feedAdapter.getDataList();
                            List<FeedInfo> nextList = new ArrayList<>();
                            // For example, 10 items on screen plus a second page of 10 gives a
                            // 20-item list; a fresh load shows only the new page.
                            if (isPullUp && currentList != null) { //加载更多
                                nextList.addAll(currentList);
                                nextList.addAll(hostAlbum.list);
                            } else {
                                nextList.addAll(hostAlbum.list);
                            }
                            showFeedList(nextList, needGuide);
                        } else {
                            // An empty pull-up page leaves the list untouched, and pageNo takes
                            // its step back. An empty fresh load clears the list and shows an
                            // empty view.
                            if (!isPullUp) {
                                showFeedList(null, needGuide);
                            } else {
                                searchOption.pageNo--;
                            }
                        }
                    } else {
                        // A failed pull-up takes its step back, so the next one asks for the
                        // same page.
                        if (isPullUp) {
                            searchOption.pageNo--;
                        }
                        // Without a server message, a generic retry toast is shown instead.
                        if (hostAlbum != null && !TextUtils.isEmpty(hostAlbum.msg)){
                            showToast(hostAlbum.msg);
                            Log.d("HostAlbumFragment", "result code: " + hostAlbum.code);
                            if ("9993".equals(hostAlbum.code)){ //重新登录
                                LoginActivity.launch(activity);
                            }
                        } else {
                            showToast("拉取失败，请重试");
                        }
                    }
                    // Cleared on every branch, including errors mapped to null, so a failure never
                    // blocks later loads.
                    isLoading = false;
                    hideLoading();
                });
    }

    /**
     * Accepts null as an empty list. The needGuide argument picks which of the two empty views
     * becomes visible, and a non-empty list hides both.
     */
    private void showFeedList(List<FeedInfo> nextList, boolean needGuide) {
        feedAdapter.setDataList(nextList);
        if (nextList == null || nextList.isEmpty()){
            if (needGuide) {
                mEmptyView.setVisibility(View.VISIBLE);
                mSearchEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mSearchEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            mEmptyView.setVisibility(View.GONE);
            mSearchEmptyView.setVisibility(View.GONE);
        }
    }
}
