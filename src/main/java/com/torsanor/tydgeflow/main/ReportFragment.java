/*
 * Shows a two-column grid of report feed items with a score label and a date range, loading pages
 * of 10 from the artwork service as the user scrolls. onViewCreated builds the adapter and scroll
 * listener, creates the search options and starts the first load. loadReports then owns the page
 * counter, the loading flag and the list contents, and hands results to showReports and the
 * adapter. The search screen returns new options through onActivityResult, which reloads from page
 * 1 when they differ. The nested adapter binds each FeedInfo to a row and reports clicks back to
 * the fragment, which opens the detail screen.
 */
package com.torsanor.tydgeflow.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.feed.FeedInfo;
import com.torsanor.tydgeflow.model.feed.HostAlbum;
import com.torsanor.tydgeflow.model.pay.PayPackageRsp;
import com.torsanor.tydgeflow.report.ReportDetailActivity;
import com.torsanor.tydgeflow.report.SearchReportActivity;
import com.torsanor.tydgeflow.search.SearchOption;
import com.torsanor.tydgeflow.util.ScreenUtils;

import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends BaseFragment {

    // When set, the next report request clears the end date of the search.
    public static boolean resetSearch = false;

    @BindView(R.id.back_btn)
    Button mBackBtn;
    @BindView(R.id.sorce_tv)
    TextView mSorceTV;

    @BindView(R.id.search_layout)
    View mSearchBar;

    @BindView(R.id.feed_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.empty_btn)
    Button mEmptyBtn;

    @BindView(R.id.search_empty_view)
    View mSearchEmptyView;

    @BindView(R.id.date_tv)
    TextView mDateTV;

    Activity activity;
    ReportListAdapter adapter;
    Context context;

    /**
     * Holds the current filters and page counter; created in onViewCreated, and it must exist
     * before loadReports or onActivityResult read it.
     */
    SearchOption searchOption;

    GridLayoutManager layoutManager;
    /**
     * Set while a report request is in flight; loadReports ignores calls until the response
     * handler clears it.
     */
    private boolean loading;
    boolean skipNextHidden = true;
    /**
     * Updated on every scroll from the grid's last fully visible item and compared with the last
     * adapter position to detect reaching the end.
     */
    int lastVisiblePosition;
    String beginDate;
    String endDate;

    /**
     * Handles only an OK result for request code 0, the code onClick uses to open the search
     * screen. The returned range is shown at once, but a reload from page 1 with the loading
     * indicator runs only when isSameAs reports a change, so confirming unchanged filters sends no
     * request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 0:
                if (data != null) {
                    SearchOption searchOption = (SearchOption) data.getExtras().get(SearchOption.class.getSimpleName());
                    if (mDateTV != null) {
                        String date = searchOption.beginDate + " 至 " + searchOption.endDate;
                        mDateTV.setText(date);
                    }
                    Log.d("ReportFragment", "searchOption " + searchOption);
                    Log.d("ReportFragment", "mSearchOption " + this.searchOption);
                    if (!this.searchOption.isSameAs(searchOption)) {
                        this.searchOption = searchOption;
                        loadReports(true, false);
                    }
                    Log.d("ReportFragment", "onActivityResult " + this.searchOption);
                }

                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The first change is skipped; onViewCreated already loads the data.
        if (skipNextHidden) {
            skipNextHidden = false;
            return;
        }
        // Becoming visible again reloads page 1 without the loading indicator and refreshes the
        // score.
        if (!hidden) {
            loadReports(false, false);
            loadScore();
        }
    }

    /**
     * Order matters here: the adapter and layout manager must exist before the scroll listener
     * reads them, and searchOption must be created before the first loadReports reads its page
     * counter and filters.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        context = activity;
        adapter = new ReportListAdapter(context);
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        // Two columns, matching the half-screen row width set in onCreateViewHolder.
        layoutManager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A pull-up load starts when scrolling stops with the last item fully visible;
                // with 20 items that means lastVisiblePosition is 19. The loading flag in
                // loadReports drops repeats while a page is still arriving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == adapter.getItemCount() - 1) {
                    loadReports(false, true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            }
        });

        searchOption = new SearchOption();
        loadReports(false, false);
        loadScore();
    }

    /**
     * empty_btn asks the host listener to switch to index 2; search_layout opens the search screen
     * with request code 0 so that onActivityResult picks up its result.
     */
    @OnClick({R.id.sorce_tv, R.id.search_layout, R.id.empty_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_btn:
                if (listener != null) {
                    listener.onIndexChanged(2);
                }
                break;
            case R.id.search_layout:
                Intent intent = new Intent(context, SearchReportActivity.class);
                // The options travel under the class's simple name, the same key onActivityResult
                // reads back.
                intent.putExtra(SearchOption.class.getSimpleName(), searchOption);
                intent.putExtra("begin",beginDate);
                intent.putExtra("end",endDate);
                startActivityForResult(intent, 0);
                // Runs right after starting the activity so the custom enter and exit animations
                // replace the default transition.
                activity.overridePendingTransition(R.anim.activity_anim_up, R.anim.activity_anim_hide);
                break;
        }
    }

    /**
     * Each row's tag holds its FeedInfo, set in onBindViewHolder, so the clicked view alone
     * identifies which item to open.
     */
    ReportListAdapter.ItemClickListener itemClickListener = new ReportListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(@NonNull View view) {
            FeedInfo item = (FeedInfo) view.getTag();
            ReportDetailActivity.start(getActivity(),item);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_activity, container, false);
        // Binding here fills the annotated view fields before onViewCreated uses them.
        ButterKnife.bind(this, v);
        return v;
    }

    public void loadScore() {
        // Errors become a null response, so the subscriber's null check also covers failures and
        // the label keeps its old text. Only code 0 updates it, with the score and a suffix
        // appended.
        ServiceFactory.accountService().listPayPackages(MyApplication.getInstance().getAccessToken())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
                .onErrorReturn(new Func1<Throwable, PayPackageRsp>() {
                    @Override
                    public PayPackageRsp call(Throwable throwable) {
                        return null;
                    }
                }).subscribe(new Action1<PayPackageRsp>() {
            @Override
            public void call(PayPackageRsp rsp) {
                if (rsp != null && rsp.getCode() == 0) {
                    int score = rsp.score;
                    mSorceTV.setText(score + "积分");
                }
            }
        });
    }

    /**
     * needJuhua decides whether showLoading is called; isPullUp chooses between appending the next
     * page and replacing the list with page 1.
     */
    public void loadReports(boolean needJuhua, final boolean isPullUp) {
        Log.d("ReportFragment", "reqReportList needJuhua:" + needJuhua + ",isPullUp:" + isPullUp
                + "," + searchOption);
        // Drops calls while a request is in flight, so a scroll-triggered pull-up can't ask for
        // the same page twice.
        if (this.loading) return;
        if (resetSearch) {
            resetSearch = false;
            this.searchOption.endDate = "";
        }
        // pageNo is the page counter: 1 on a fresh load and one more for each pull-up, requested
        // 10 items at a time. After two pull-ups it is 3. A pull-up that fails or brings an empty
        // page takes its step back, so the next one asks for the same page.
        if (isPullUp) {
            searchOption.pageNo++;
        } else {
            searchOption.pageNo = 1;
        }
        this.loading = true;
        if (needJuhua)
            showLoading("加载中...");
        ServiceFactory.artworkService().listArtworks(MyApplication.getInstance().getAccessToken(), searchOption.keyword, searchOption.thumbsUpOrder, searchOption.commentOrder, "1", searchOption.mood, searchOption.pageNo, 10, searchOption.getBeginDate(), searchOption.getEndDate())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, HostAlbum>() {
                    @Override
                    public HostAlbum call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Action1<HostAlbum>() {
                    @Override
                    public void call(HostAlbum rsp) {
                        if (rsp != null && rsp.getCode() == 0) {
                            // The range returned with the page replaces the local one and is shown
                            // in the date label.
                            searchOption.setBeginDate(rsp.beginTime);
                            searchOption.setEndDate(rsp.endTime);
                            mDateTV.setText(searchOption.beginDate + " 至 " + searchOption.endDate);
                            List<FeedInfo> list = rsp.list;
                            if (list != null && !list.isEmpty()) {
                                List<FeedInfo> data = adapter.getDataList();
                                // A new list is built instead of appending to the adapter's own
                                // list. On a pull-up it holds the old items followed by the new
                                // page, so 10 shown plus 10 returned gives 20; otherwise it holds
                                // only the new page.
                                List<FeedInfo> target = new ArrayList<>();

                                if (isPullUp && data != null) {
                                    target.addAll(data);
                                    target.addAll(rsp.list);
                                } else {
                                    target.addAll(rsp.list);
                                }
                                showReports(target);
                            } else {
                                // An empty first page clears the grid and shows the empty-search
                                // view; an empty later page keeps what is already shown.
                                if(!isPullUp)
                                    showReports(null);
                                else
                                    searchOption.pageNo--;
                            }
                        } else {
                            if (isPullUp)
                                searchOption.pageNo--;
                            // The server's message is preferred; the fixed text is used for a null
                            // response or an empty message.
                            if (rsp != null && !TextUtils.isEmpty(rsp.msg))
                                showToast(rsp.msg);
                            else
                                showToast("拉取失败，请重试");
                        }
                        // Runs for every outcome, and hideLoading is called even when no loading
                        // dialog was shown.
                        loading = false;
                        hideLoading();
                    }
                });
    }


    /**
     * Null and empty lists both leave the adapter with no rows and show the empty-search view.
     */
    private void showReports(List<FeedInfo> data) {
        adapter.setDataList(data);
        if (data == null || data.isEmpty()) {
            mSearchEmptyView.setVisibility(View.VISIBLE);
        } else {
            mSearchEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * One listener serves every row: the adapter itself is each row's click handler and forwards
     * the clicked row view.
     */
    public static class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.FeedItemHolder> implements View.OnClickListener {

        public interface ItemClickListener {
            void onItemClick(View view);
        }


        Context context;
        /**
         * Null until the first setDataList; getItemCount treats null as zero rows.
         */
        List<FeedInfo> items;
        private LayoutInflater inflater;
        ItemClickListener itemClickListener;

        public ReportListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(FeedItemHolder holder, int position) {
            // Every field is set on each bind, including empty text for missing values, because
            // holders are reused and would otherwise keep the previous item's data.
            FeedInfo item = items.get(position);
            if (!TextUtils.isEmpty(item.getName()))
                holder.titltTV.setText(item.getName());
            else
                holder.titltTV.setText("");

            if (!TextUtils.isEmpty(item.getCreatedtime())) {
                // Only the part before the first space is shown, so a value "A B" displays "A".
                String[] times = item.getCreatedtime().split(" ");
                holder.dateTV.setText(times[0]);
            } else {
                holder.dateTV.setText("");
            }
            String url = ServiceFactory.imageUrlFormat();
            // The service's format string is filled with the image id and the number 2.
            url = String.format(url, item.getImageId(), 2);
            ImageLoader.with(context).load(url).into(holder.imageView);

            holder.mCommentTV.setText(String.valueOf(item.getCommentNum()));
            holder.mLikeTV.setText(String.valueOf(item.getThumbsUpNum()));
            holder.mReportTV.setText(String.valueOf(item.getReportNum()));
            // The fragment's click listener casts this tag back to FeedInfo.
            holder.itemView.setTag(item);

        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void setOnItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive before a listener is set are ignored.
            if (itemClickListener != null) itemClickListener.onItemClick(v);
        }

        /**
         * Stores the given list reference and redraws every row; getDataList returns that same
         * reference.
         */
        public void setDataList(List<FeedInfo> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public FeedItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.report_item, parent, false);
            // Each row is half the screen wide, matching the grid's two columns.
            int width = ScreenUtils.getScreenWidth(context) / 2;
            view.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT));
            view.setClickable(true);
            view.setOnClickListener(this);
            FeedItemHolder vh = new FeedItemHolder(view);
            // The image is made square, its side being the row width less 42.5dp. On a 1080 px
            // screen the row is 540, and if dpToPx gives 85 the image is 455 by 455. The cast
            // below requires the image's parent to be a RelativeLayout.
            int imgW = width - ScreenUtils.dpToPx(42.5f, context.getResources());
            int imgH = width - ScreenUtils.dpToPx(42.5f, context.getResources());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vh.imageView.getLayoutParams();
            lp.width = imgW;
            lp.height = imgH;
            vh.imageView.setLayoutParams(lp);
            return vh;
        }

        /**
         * Fields are filled by ButterKnife.bind in the constructor, using the ids in their
         * annotations.
         */
        public static class FeedItemHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_img)
            ImageView imageView;
            @BindView(R.id.item_name)
            TextView titltTV;
            @BindView(R.id.item_date)
            TextView dateTV;
            @BindView(R.id.like_tv)
            TextView mLikeTV;
            @BindView(R.id.comment_tv)
            TextView mCommentTV;
            @BindView(R.id.message_tv)
            TextView mReportTV;

            public FeedItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }


        }

        public List<FeedInfo> getDataList() {
            return items;
        }
    }

    /**
     * Spacing for a two-column grid. Even positions get the full 15dp on the left and half of it
     * on the right, odd positions the reverse, so the outer edges get the full gap and the two
     * halves meet between the columns. If dpToPx(15) gives 30, each outer edge is 30 and the
     * middle gap is 15 plus 15. Top and bottom get 5dp each.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect,
                                   View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {

            int width = ScreenUtils.dpToPx(15, getResources());

            if (parent.getChildPosition(view) % 2 == 0) {
                outRect.top = ScreenUtils.dpToPx(5, getResources());
                outRect.bottom = ScreenUtils.dpToPx(5, getResources());
                outRect.left = width;
                // Integer division, so an odd pixel width loses half a pixel on each inner side.
                outRect.right = width / 2;
            } else {

                outRect.top = ScreenUtils.dpToPx(5, getResources());
                outRect.bottom = ScreenUtils.dpToPx(5, getResources());
                outRect.left = width / 2;
                outRect.right = width;

            }
        }
    }

}
