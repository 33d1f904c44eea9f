/*
 * Lists friends' artworks from the social service in a two-column pull-to-refresh grid, and lets
 * the user filter them in a search panel with a keyword, a date range and like and comment sort
 * orders. One FriendArtWorkReq in searchOptions holds all filters and the page number. The radio
 * listener, the date picker and the search buttons write into it. loadData reads it, advances or
 * resets its page, and after a successful reply writes the server's date range back into it. Loads
 * start in onResume, on pull-down, when scrolling stops at the end of the list, and on search
 * submit; onViewCreated must run first because it builds the adapter, layout manager and
 * searchOptions that these calls use.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener;
import com.canlu.view.recycleview.PullRefreshRecyclerView;
import com.torsanor.tydgeflow.MainActivity;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.friendart.FriendArtWorkReq;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.friend.AddFriendActivity;
import com.torsanor.tydgeflow.friend.ContactActivity;
import com.torsanor.tydgeflow.friend.FriendAlbumDetailActivity;
import com.torsanor.tydgeflow.friend.ShareActivity;
import com.torsanor.tydgeflow.model.friend.FriendArtWork;
import com.torsanor.tydgeflow.model.friend.FriendArtWorkAdapter;
import com.torsanor.tydgeflow.model.friend.FriendArtWorkList;
import com.torsanor.tydgeflow.util.DateUtils;
import com.torsanor.tydgeflow.util.ScreenUtils;

import rx.functions.Func1;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FriendFragment extends BaseFragment {

    @BindView(R.id.more_btn)
    ImageView mMenuBtn;

    @BindView(R.id.feed_list)
    PullRefreshRecyclerView mRecyclerView;

    @BindView(R.id.search_empty_view)
    View mSearchEmptyView;

    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.search_bar)
    View mSearchBar;

    @BindView(R.id.search_friend_layout)
    View mSearchLayout;

    @BindView(R.id.search_et)
    EditText mSearchET;

    @BindView(R.id.search_cancel_btn)
    TextView mSearchCancelBtn;

    @BindView(R.id.start_data_tv)
    TextView mStartDateTV;

    @BindView(R.id.end_data_tv)
    TextView mEndDateTV;

    @BindView(R.id.comment_rg)
    RadioGroup mCommentRG;

    @BindView(R.id.like_rg)
    RadioGroup mLikeRG;

    @BindView(R.id.search_cancel_option_btn)
    Button mSearchCancelOptionBtn;

    @BindView(R.id.search_submit_btn)
    Button mSubmitSearchBtn;

    /**
     * Both context and activity are set to getActivity() in onViewCreated and are null before it
     * runs.
     */
    private Context context;
    private Activity activity;

    FriendArtWorkAdapter adapter;
    GridLayoutManager layoutManager;

    /**
     * Shared filter and paging state for every loadData call; it is null until onViewCreated
     * creates it.
     */
    FriendArtWorkReq searchOptions;
    /**
     * Written on each scroll event and compared with the adapter's item count when scrolling
     * stops, to decide whether to fetch the next page.
     */
    int lastVisibleItem = 0;
    TimePickerView datePicker;
    /**
     * Tells the single reused date picker which field it is editing; every showDatePicker call
     * sets it before the picker opens.
     */
    boolean isStartDate;

    //share menu
    private PopupWindow popupWindow;
    /**
     * Items of the popup menu, looked up once when showMenu first inflates the popup.
     */
    View addFriendItem,
            addressItem,
            shareItem;

    /**
     * Opens the activity that matches the tapped item, then dismisses the popup for any id,
     * including ids the switch does not match.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.more_add_friend:
                    intent = new Intent(getActivity(), AddFriendActivity.class);
                    startActivity(intent);
                    break;
                case R.id.more_address:
                    intent = new Intent(getActivity(), ContactActivity.class);
                    startActivity(intent);
                    break;
                case R.id.more_share:
                    intent = new Intent(getActivity(), ShareActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };

    public PullRefreshRecyclerView.OnRefreshListener refreshListener = new PullRefreshRecyclerView.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // A pull-down reloads page 1 with isPull set, so the reply handler can stop the
            // refresh spinner.
            loadData(searchOptions, true, false, false, false);
        }

        @Override
        public void onLoadMore() {

        }
    };

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            Log.d("FriendFragment", "newState:" + newState + ",mLastVisibleItem:" + lastVisibleItem);

            // Fetches the next page only once scrolling has stopped and the recorded last position
            // equals the adapter's item count.
            if (newState == RecyclerView.SCROLL_STATE_IDLE //停止滑动状态
                    && lastVisibleItem == adapter.getItemCount()) {
                loadData(searchOptions, false, true, false, false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Recorded here because onScrollStateChanged receives no positions; this is the
            // adapter position of the last fully shown cell.
            lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
        }
    };

    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
            // The groups can fire before onViewCreated has created searchOptions, and this guard
            // drops those events.
            if (searchOptions == null) {
                return;
            }

            // One listener serves both groups and tells them apart by group id. The "up" button
            // stores the ascending value, and any other checked id stores "desc". Nothing reloads
            // here; the new order takes effect on the next loadData.
            if (radioGroup.getId() == R.id.like_rg) {
                if (viewId == R.id.like_up_btn) {
                    searchOptions.thumbsUpOrder = "aes";
                } else {
                    searchOptions.thumbsUpOrder = "desc";
                }
            } else if (radioGroup.getId() == R.id.comment_rg) {
                if (viewId == R.id.comment_up_btn) {
                    searchOptions.commentOrder = "aes";
                } else {
                    searchOptions.commentOrder = "desc";
                }
            }
        }

    };

    private FriendArtWorkAdapter.OnItemClickListener itemClickListener = new FriendArtWorkAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v) {
            // The adapter must have put the FriendArtWork in the clicked view's tag; any other tag
            // type fails the cast.
            FriendArtWork artWork = (FriendArtWork) v.getTag();
            FriendAlbumDetailActivity.start(getActivity(), artWork);
        }

    };

    @OnClick({R.id.more_btn,
            R.id.search_bar})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.more_btn:
                showMenu();
                break;

            case R.id.search_bar:
                showSearch();
                break;

            default:
                break;

        }

    }

    /**
     * search_friend_layout is bound here but has no case, so a tap on the panel's own background
     * falls through the switch and does nothing.
     */
    @OnClick({R.id.search_cancel_btn,
            R.id.start_data_tv,
            R.id.end_data_tv,
            R.id.search_cancel_option_btn,
            R.id.search_friend_layout,
            R.id.search_submit_btn})
    public void onSearchClick(View view) {

        switch (view.getId()) {

            case R.id.search_cancel_btn:
                hideSearch();
                break;

            case R.id.start_data_tv:
                showDatePicker(true);
                break;

            case R.id.end_data_tv:
                showDatePicker(false);
                break;

            case R.id.search_cancel_option_btn: // reset
                // After reset, the stored dates are copied back into the text views and both "up"
                // buttons are checked. RadioGroup calls the listener only when the checked id
                // changes, so a group already on "up" keeps whatever order reset left.
                searchOptions.reset();
                mStartDateTV.setText(searchOptions.beginDate);
                mEndDateTV.setText(searchOptions.endDate);
                mCommentRG.check(R.id.comment_up_btn);
                mSearchET.setText("");
                mLikeRG.check(R.id.like_up_btn);

                break;

            case R.id.search_submit_btn:
                // The keyword is read only on submit, so typing alone changes nothing. The panel
                // then closes and page 1 is fetched with isSearch set, so an empty result shows
                // the search-empty view.
                searchOptions.search = mSearchET.getText().toString();
                hideSearch();
                loadData(searchOptions, false, false, false, true);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.friend_fragment, container, false);
        // Runs FriendFragment_ViewBinding, which fills the @BindView fields and sends clicks to
        // onClick and onSearchClick; those fields are null before this call.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 with the current filters on every resume, for example when returning from
        // a detail or menu activity.
        loadData(searchOptions, false, false, false, false);
        Log.d("FriendFragment", "onResume");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before initRecyclerView, which hands context to the adapter and the layout manager.
        context = activity = getActivity();
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();
        // Created before onResume runs its first loadData, which reads searchOptions.
        initSearchOptions();

    }

    private void initSearchOptions() {
        searchOptions = new FriendArtWorkReq();
    }

    private void initRecyclerView() {
        adapter = new FriendArtWorkAdapter(context);
        // Two columns: positions 0 and 1 share the first row, 2 and 3 the second, and so on.
        layoutManager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(itemClickListener);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setOnRefreshListener(refreshListener);

        mLikeRG.setOnCheckedChangeListener(checkedChangeListener);
        mCommentRG.setOnCheckedChangeListener(checkedChangeListener);

    }

    /**
     * @param isPull       是否从下拉刷新调用
     * @param isLoadMore   是否从上拉加载调用
     */
    public void loadData(FriendArtWorkReq reqOptions, boolean isPull, boolean isLoadMore, boolean needGuide, boolean isSearch) {
        // pageNo is changed on the passed request itself. Load-more advances it, so page 3 becomes
        // 4; every other mode restarts at 1, so a refresh or search after paging fetches the first
        // page again. A load-more that fails or brings an empty page takes the increment back.
        if (isLoadMore) {
            reqOptions.pageNo++; //加载更多模式，需要增加页数
        } else { // 默认模式
            reqOptions.pageNo = 1;
        }

        Log.d("FriendFragment", String.format("reqData, isPull:%s, isLoadMore:%s, needGuide:%s, reqOptions:%s", isPull, isLoadMore, needGuide, reqOptions));

        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the handler below updates views.
        ServiceFactory.socialService().listFriendArtworks(MyApplication.getInstance().getAccessToken()
                , reqOptions.search
                , reqOptions.time
                , reqOptions.beginDate
                , reqOptions.endDate
                , reqOptions.thumbsUpOrder
                , reqOptions.commentOrder
                , reqOptions.pageNo, reqOptions.pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, FriendArtWorkList>() {
                    @Override
                    public FriendArtWorkList call(Throwable throwable) {
                        Log.d("FriendFragment", "reqData, throwable: " + throwable.getMessage());
                        // Any error is turned into a null list, so the subscriber's null checks
                        // handle failures and no onError path is needed.
                        return null;
                    }
                })
                .subscribe(new rx.functions.Action1<FriendArtWorkList>() {
                    @Override
                    public void call(FriendArtWorkList friendArtWorkList) {
                        // The refresh spinner stops on every reply to a pull, whether it succeeded
                        // or failed.
                        if (isPull) {
                            mRecyclerView.refreshComplete();
                        }
                        if (isLoadMore && (friendArtWorkList == null || friendArtWorkList.getCode() != 0
                                || friendArtWorkList.list == null || friendArtWorkList.list.isEmpty())) {
                            reqOptions.pageNo--;
                        }

                        // Only a non-null reply with code 0 counts as success. searchOptions then
                        // takes the server's begin and end times, so the next showSearch displays
                        // that range.
                        if (friendArtWorkList != null && friendArtWorkList.getCode() == 0) {
                            searchOptions.setBeginDate(friendArtWorkList.beginTime);
                            searchOptions.setEndDate(friendArtWorkList.endTime);
                            Log.d("FriendFragment", "req friendArtWorkList: " + friendArtWorkList);
                            adapter.setDataList(friendArtWorkList.list, isLoadMore);
                            // Load-more completion is signalled only on this success path.
                            mRecyclerView.loadMoreComplete();

                            List<FriendArtWork> datas = friendArtWorkList.list;
                            // For example, a pull that returns an empty list shows the refresh
                            // toast and then the general empty view, because it is neither
                            // load-more nor search. A load-more that returns an empty list only
                            // shows the "no more" toast and leaves the list and both empty views
                            // unchanged.
                            if (datas == null || datas.size() == 0) {
                                if (isPull) {
                                    showToast("刷新成功");
                                }
                                if (isLoadMore) {
                                    showToast("没有更多数据了");
                                } else if (isSearch) {
                                    mSearchEmptyView.setVisibility(View.VISIBLE);
                                    mEmptyView.setVisibility(View.GONE);
                                } else {
                                    mSearchEmptyView.setVisibility(View.GONE);
                                    mEmptyView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mSearchEmptyView.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.GONE);
                            }

                        } else if (friendArtWorkList != null && !TextUtils.isEmpty(friendArtWorkList.msg)) {
                            // A failing reply with a server message shows that message. A null
                            // reply from onErrorReturn, or one without a message, gets the generic
                            // failure toast.
                            showToast(friendArtWorkList.msg);
                        } else {
                            showToast("拉取失败");
                        }
                    }
                });


    }

    public void showMenu() {

        // Offsets are in dp and are converted to pixels each time the popup is shown.
        int vertpos = 10;
        int horizontalpos = 10;

        // The popup and its listeners are built on the first call and reused afterwards.
        if (null == popupWindow) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.friend_share_menu, null);

            addFriendItem = view.findViewById(R.id.more_add_friend);
            addressItem = view.findViewById(R.id.more_address);
            shareItem = view.findViewById(R.id.more_share);

            addFriendItem.setOnClickListener(menuClickListener);
            addressItem.setOnClickListener(menuClickListener);
            shareItem.setOnClickListener(menuClickListener);


            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A focusable popup takes input focus while it is shown.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
        }

        // Anchored below mMenuBtn and shifted 10 dp right and 10 dp down.
        popupWindow.showAsDropDown(mMenuBtn,
                ScreenUtils.dpToPx(horizontalpos, getResources()),
                ScreenUtils.dpToPx(vertpos, getResources()));
    }

    private void showSearch() {
        // Copies the current dates into the panel each time it opens, so a range written back by
        // loadData shows up here.
        mStartDateTV.setText(searchOptions.beginDate);
        mEndDateTV.setText(searchOptions.endDate);
        mSearchLayout.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).showTabCover();

    }

    private void hideSearch() {
        mSearchLayout.setVisibility(View.GONE);
        ((MainActivity) getActivity()).hideTabCover();

    }

    private void showDatePicker(boolean isStartDate) {
        this.isStartDate = isStartDate;
        // The picker is built only once. minDate and maxDate come from searchOptions at the first
        // call, so later changes to beginDate or endDate do not change the selectable range.
        if (datePicker == null) {

            Calendar minDate = DateUtils.toCalendar(searchOptions.beginDate);
            Calendar maxDate = DateUtils.toCalendar(searchOptions.endDate);

            TimePickerView.Builder builder = new TimePickerView.Builder(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {// 选中事件回调
                    // Uses the same yyyy-MM-dd text that is stored in beginDate and endDate and
                    // read back through DateUtils.toCalendar.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String dataStr = format.format(date);
                    // the picker is reused, so read the field set by the latest call
                    if (FriendFragment.this.isStartDate) {
                        mStartDateTV.setText(dataStr);
                        searchOptions.beginDate = dataStr;
                    } else {
                        mEndDateTV.setText(dataStr);
                        searchOptions.endDate = dataStr;
                    }
                }
            });
            builder.setSubmitColor(getResources().getColor(R.color.title_blue));
            builder.setCancelColor(getResources().getColor(R.color.title_blue));
            // Only the three date columns are enabled, which matches the day-level text format
            // above.
            builder.setType(new boolean[]{true, true, true, false, false, false});
            builder.setLabel("", "", "", "", "", "");

            builder.setRangDate(minDate, maxDate);

            datePicker = builder.build();
        }

        // Preselects the date of the field being edited; for example, tapping the end date opens
        // the picker at endDate.
        Calendar selectedDate = null;
        if (isStartDate) {
            selectedDate = DateUtils.toCalendar(searchOptions.beginDate);
        } else {
            selectedDate = DateUtils.toCalendar(searchOptions.endDate);
        }

        // Puts the stored values back into both text views before showing the picker.
        mStartDateTV.setText(searchOptions.beginDate);
        mEndDateTV.setText(searchOptions.endDate);

        datePicker.setDate(selectedDate);

        datePicker.show();
    }
}
