/*
 * Searches users by keyword, page by page, and lets the user send friend requests from the
 * results. onCreate wires the views and starts a search for the keyword passed in the launching
 * intent. After that, the editor's Done action starts a new search, and the scroll listener asks
 * for the next page when scrolling stops at the last row. search keeps page, totalPages and
 * keyword as state shared between these calls, and its response either replaces the adapter's rows
 * or appends to them. A tap on a row's add button reaches addFriend through adapterListener.
 */
package com.torsanor.tydgeflow.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.friend.FriendInfo;
import com.torsanor.tydgeflow.model.friend.SearchFriendResult;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.List;

public class SearchFriendActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    Button mBackBtn;
    @BindView(R.id.search_et)
    EditText mSearchET;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    View mEmptyView;

    SearchFriendListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Returns false, so the editor's own Done handling still runs after this listener.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE: {
                    String key = mSearchET.getText().toString();
                    if (key == null || key.length() <= 0) {
                        showToast("请输入搜索词");
                        break;
                    }
                    // Done with the same keyword as the last started search sends no request, so
                    // repeated presses do not reload page 1.
                    if (!key.equals(keyword)) {
                        search(key, false);
                    }
                }
                break;

            }
            return false;
        }
    };
    /**
     * The keyword of the last search started, or null after it failed. Scroll-triggered page loads
     * reuse it.
     */
    String keyword;
    /**
     * page is the last page requested and totalPages the count from the last successful response.
     * While totalPages is 0, no append is sent before the first result.
     */
    int page = 1;
    int totalPages = 0;

    /**
     * The keyword travels as the "keyword" extra, which onCreate reads.
     */
    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, SearchFriendActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_friend_activity);
        ButterKnife.bind(this);

        mSearchET.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mSearchET.setSingleLine();
        mSearchET.setOnEditorActionListener(editorActionListener);

        adapter = new SearchFriendListAdapter(this);
        adapter.setAddFriendListener(adapterListener);
        mRecyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.addOnScrollListener(scrollListener);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A null or empty extra leaves the field empty and search returns at once, so no request
        // is sent and keyword stays null.
        String keyword = getIntent().getStringExtra("keyword");
        mSearchET.setText(keyword);
        search(keyword, false);
    }

    /**
     * Index of the last completely visible row as of the most recent scroll, or -1 when no row is
     * completely visible. It starts at 0 before any scroll.
     */
    int lastVisiblePosition;
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Load the next page once scrolling stops on the last item
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisiblePosition == adapter.getItemCount() - 1) {
                // Example: with 10 rows, stopping with index 9 fully visible asks for page 2. With
                // no rows both sides are -1, and search then stops at its page check or on a null
                // keyword.
                search(keyword, true);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only completely visible rows count, so a last row cut off at the bottom edge does
            // not trigger a load.
            lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        }
    };

    private void search(final String key, final boolean isAppend) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mSearchET.setSelection(mSearchET.getText().toString().length());

        // Example: at page 2 of totalPages 3, page becomes 3 and the request is sent; at page 3 of
        // 3 the call returns without a request. A new search always restarts at page 1.
        if (isAppend) {
            if (page >= totalPages) {
                return;
            }
            page++;
        } else {
            page = 1;
        }
        // keyword is set before the request returns, so the scroll listener pages with this word
        // even while the first page is still loading.
        keyword = key;

        // Asks for pages of 10 results. The network call runs on an io thread and the result is
        // handled on the main thread, where the views are changed.
        ServiceFactory.socialService()
                .searchFriends(MyApplication.getInstance().getAccessToken(), keyword,
                        String.valueOf(page), "10")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Func1<Throwable, SearchFriendResult>() {
                    @Override
                    public SearchFriendResult call(Throwable throwable) {
                        Log.d("SearchFriend", "search: " + throwable.getMessage());
                        // Any error is logged and turned into a null result, which the subscriber
                        // handles like a failed response.
                        return null;
                    }
                })
                .subscribe(new Action1<SearchFriendResult>() {
                    @Override
                    public void call(SearchFriendResult result) {
                        if (result != null && result.getCode() == 0) {
                            Log.d("SearchFriend", result.toString());
                            // totalPages is refreshed from every successful response, so appends
                            // stop at the latest count.
                            totalPages = result.totalPage;
                            List<FriendInfo> friendInfos = result.list;
                            if (friendInfos != null && friendInfos.size() > 0) {
                                mEmptyView.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                // A new search replaces the rows; an append adds them after the
                                // existing ones.
                                adapter.setDataList(result.list, !isAppend);
                            } else if (!isAppend) {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            // A failed append keeps the current rows, shows the message and steps
                            // page back, so the next append asks for it again. A failed search
                            // forgets its keyword, so the same word can be sent again.
                            if (!isAppend) {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                keyword = null;
                            } else {
                                page--;
                            }
                            if (result != null && !TextUtils.isEmpty(result.msg)) {
                                showToast(result.msg);
                            } else {
                                showToast("搜索失败，请稍后再试");
                            }
                        }
                    }
                });
    }

    private SearchFriendListAdapter.OnAddFriendListener adapterListener = new SearchFriendListAdapter.OnAddFriendListener() {
        @Override
        public void onAddFriend(String userId) {
            addFriend(userId);
        }
    };

    /**
     * Sends the request and only logs the outcome. The row's button has already switched to its
     * added state in the adapter, and a failure here does not switch it back.
     */
    private void addFriend(final String userId) {
        ServiceFactory.socialService()
                .addFriend(MyApplication.getInstance().getAccessToken(), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Func1<Throwable, Result>() {
                    @Override
                    public Result call(Throwable throwable) {
                        Log.d("SearchFriend", "addFriend: " + throwable.getMessage());
                        return null;
                    }
                })
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        if (result != null && result.getCode() == 0) {
                            Log.d("SearchFriend", "addFriend " + userId + " ," + result.toString());
                        } else {
                            Log.d("SearchFriend", "addFriend failed");

                        }
                    }
                });
    }
}
