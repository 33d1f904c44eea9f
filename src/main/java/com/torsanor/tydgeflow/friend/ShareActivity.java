/*
 * Shows the user's shared albums in a two-column grid and pages through them as the list is
 * scrolled to its end. Every query goes through loadHostAlbum, which reads the page, keyword, sort
 * and date fields from one SearchOption object and writes the server's date range back into it.
 * The search panel, the date picker, the radio groups and the cancel-share callback all edit that
 * same object before a reload. onCreate must bind the views first, then wire the list and the
 * radio groups, and only then create the SearchOption and start the first load.
 */
package com.torsanor.tydgeflow.friend;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.torsanor.tydgeflow.MainActivity;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.util.DateUtils;
import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.feed.HostAlbum;
import com.torsanor.tydgeflow.search.SearchOption;

import rx.functions.Func1;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Lists the albums returned by listArtworksByShareStatus in a two-column grid. It has a search
 * panel for keyword, date range and sort order, and lets each item's share be cancelled.
 */
public class ShareActivity extends BaseActivity {

  @BindView(R.id.feed_list)
  RecyclerView mRecyclerView;

  @BindView(R.id.back_btn)
  Button mBackBtn;

  //搜索
  @BindView(R.id.search_input_et)
  EditText mSearchET;

  @BindView(R.id.search_bar)
  View mSearchBar;

  @BindView(R.id.search_input_layout)
  View mSearchLayout;

  @BindView(R.id.search_cancel_btn)
  TextView mSearchCancelBtn;

  @BindView(R.id.empty_view)
  View mEmptyView;

  @BindView(R.id.search_empty_view)
  View mSearchEmptyView;



  //搜索选项
  @BindView(R.id.search_option_layout)
  View mSearchOptionLayout;

  @BindView(R.id.start_data_tv)
  TextView mStartDataTV;

  @BindView(R.id.end_data_tv)
  TextView mEndDataTV;

  //评论排序
  @BindView(R.id.search_comment_rg)
  RadioGroup mCommentRG;

  //点赞排序
  @BindView(R.id.search_like_rg)
  RadioGroup mLikeRG;

  @BindView(R.id.search_submit_btn)
  Button mSearchSubmitBtn;

  @BindView(R.id.search_cancel_option_btn)
  Button mSearchCancelOptionBtn;

  @BindView(R.id.empty_btn)
  Button mEmptyBtn;

  GridLayoutManager layoutManager;
  ShareListAdapter adapter;
  /**
   * Last completely visible adapter position, updated only in onScrolled. When scrolling settles
   * it is compared with the last index to trigger load-more, and it can be -1 when no item is
   * fully visible.
   */
  int lastVisiblePosition;


  /**
   * Shared query state. It is created in initSearchOption and is null until then, which is why the
   * radio-group listener checks for null.
   */
  SearchOption searchOption;

  /**
   * Decides which label the picker's callback writes to. It has to be a field and not the captured
   * parameter, because the picker and its listener are built only on the first call, so the
   * listener's captured isStart keeps that first value.
   */
  boolean isStartPicker; //是否选择开始时间
  /**
   * Built lazily by showDatePicker and reused by every later call.
   */
  TimePickerView datePicker;

  /**
   * One handler serves every bound clickable view, dispatched by id. Search submit reloads with
   * isSearch true, so an empty result shows the search empty view and not the general one.
   */
  @OnClick({R.id.back_btn, R.id.search_bar, R.id.search_cancel_btn, R.id.start_data_tv
      , R.id.end_data_tv , R.id.search_submit_btn, R.id.search_cancel_option_btn, R.id.empty_btn})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_btn:
        finish();
        break;

      case R.id.search_bar:
        showSearchInput();
        break;

      case R.id.search_cancel_btn:
        showSearchBar();
        break;

      case R.id.search_submit_btn:
        String searchStr = mSearchET.getText().toString();
        // An empty box is stored as an empty keyword, so the previous keyword is not kept.
        if (TextUtils.isEmpty(searchStr)) {
          searchOption.keyword = "";
        }else {
          searchOption.keyword = searchStr;
        }

        // The panel closes before loading. Passing isLoadMore false restarts the query at page 1.
        showSearchBar();
        loadHostAlbum(searchOption, false, true);
        break;

      case R.id.start_data_tv:
        showDatePicker(true);
        break;

      case R.id.end_data_tv:
        showDatePicker(false);
        break;

      case R.id.search_cancel_option_btn:
        // Resetting the option does not touch the widgets, so the labels, the text box and the
        // radio groups are set back by hand. The two check calls also fire checkedChangeListener,
        // which writes "aes" into both sort orders. Nothing reloads here; the reset values are
        // used on the next submit.
        searchOption.reset();
        mStartDataTV.setText(searchOption.beginDate);
        mEndDataTV.setText(searchOption.endDate);
        mCommentRG.check(R.id.comment_up_btn);
        mSearchET.setText("");
        mLikeRG.check(R.id.like_up_btn);
        break;

      case R.id.empty_btn:
        // The empty view's button opens MainActivity on the album tab.
        MainActivity.start(this, R.id.tab_album);
        break;

    }
  }

  /**
   * Leaves search mode by showing the bar and back button and hiding the input and option panels;
   * showSearchInput does the exact reverse.
   */
  private void showSearchBar() {
    mSearchBar.setVisibility(View.VISIBLE);
    mSearchLayout.setVisibility(View.GONE);
    mSearchOptionLayout.setVisibility(View.GONE);
    mBackBtn.setVisibility(View.VISIBLE);
  }

  private void showSearchInput() {
    mSearchBar.setVisibility(View.GONE);
    mSearchLayout.setVisibility(View.VISIBLE);
    mSearchOptionLayout.setVisibility(View.VISIBLE);
    mBackBtn.setVisibility(View.GONE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.share_activity);

    ButterKnife.bind(this);

    initRecyclerView();
    initSearchOption();
  }


  /**
   * Item callbacks from the adapter. The cancel button's tag holds the share id set in
   * onBindViewHolder, so it is cast back to String here. Plain item clicks do nothing.
   */
  private ShareListAdapter.OnItemClickListener itemClickListener = new ShareListAdapter.OnItemClickListener() {

    @Override
    public void onCancelShare(View v) {
      String shareId = (String)v.getTag();
      cancelShare(shareId);
    }

    @Override
    public void onItemClick(View v) {
    }
  };

  /**
   * Maps each group's checked button to a sort order: the up button gives "aes" and any other
   * button gives "desc". One listener serves both groups, which it tells apart by group id.
   */
  RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
      // The listeners are attached in initRecyclerView before initSearchOption creates the option,
      // so a check change that comes earlier is ignored.
      if (searchOption == null) {
        return;
      }

      if (group.getId() == R.id.search_like_rg) {
        //点赞排序
        if (checkedId == R.id.like_up_btn) {
          searchOption.thumbsUpOrder = "aes";
        }else {
          searchOption.thumbsUpOrder = "desc";
        }
      }else if (group.getId() == R.id.search_comment_rg){
        //评论排序
        if (checkedId == R.id.comment_up_btn) {
          searchOption.commentOrder = "aes";
        }else {
          searchOption.commentOrder = "desc";
        }
      }


    }
  };

  /**
   * The adapter starts with no data and reports zero items until the first successful load calls
   * setDataList.
   */
  private void initRecyclerView() {
    adapter = new ShareListAdapter(this);
    adapter.setOnItemClickListener(itemClickListener);
    mRecyclerView.setAdapter(adapter);
    // Two spans, to match ShareListAdapter, which sizes each item to half the screen width.
    layoutManager = new GridLayoutManager(this, 2);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Example: with 20 items, stopping with position 19 fully visible requests the next page.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
            && lastVisiblePosition == adapter.getItemCount() - 1) {
          loadHostAlbum(searchOption, true, false);
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Recorded on every scroll step, because the idle callback does not receive a position.
        lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
      }
    });

    mLikeRG.setOnCheckedChangeListener(checkedChangeListener);
    mCommentRG.setOnCheckedChangeListener(checkedChangeListener);
  }
  /**
   * The option is created and the first fresh, non-search load starts in one step, so the first
   * page uses the option's default values.
   */
  private void initSearchOption() {
    searchOption = new SearchOption();
    loadHostAlbum(searchOption, false, false);
  }

  /**
   * Opens a date-only picker preset to the stored begin or end date. The chosen date is formatted
   * as yyyy.MM.dd and written to both the label and the option.
   */
  private void showDatePicker(final boolean isStart) {
    isStartPicker = isStart;

    if (datePicker == null) {
      TimePickerView.Builder pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
          SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
          String dateStr = format.format(date);
          Log.d("ShareActivity", "showTimePicker, isStart:" + isStart
              + ",dateStr:" + dateStr);

          if (isStartPicker) {
            mStartDataTV.setText(dateStr);
            searchOption.beginDate = dateStr;
          }else {
            mEndDataTV.setText(dateStr);
            searchOption.endDate = dateStr;
          }


        }
      });

      pvTime.setSubmitColor(getResources().getColor(R.color.title_blue));
      pvTime.setCancelColor(getResources().getColor(R.color.title_blue));
      // Only the first three of the six picker columns are turned on, to match the date-only
      // format in the callback.
      pvTime.setType(new boolean[]{true, true, true,false, false, false});
      pvTime.setLabel("", "", "", "", "","");
      datePicker = pvTime.build();
    }


    // The preset is parsed from the stored string by DateUtils.toCalendar, so an empty or odd date
    // depends on that method.
    Calendar calendar = isStart ? DateUtils.toCalendar(searchOption.beginDate) : DateUtils.toCalendar(searchOption.endDate);
    datePicker.setDate(calendar);
    datePicker.show();
  }


  /**
   * Sends the share id to the social service on the io scheduler and handles the reply on the main
   * thread. onErrorReturn turns errors into a null Result, because the subscriber has no error
   * callback. A null result or any non-zero code is ignored without feedback.
   */
  private void cancelShare(String shareId) {
    ServiceFactory.socialService().shareArtwork(MyApplication.getInstance().getAccessToken(), shareId
        , "0", "")
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorReturn(new Func1<Throwable, Result>() {
          @Override
          public Result call(Throwable throwable) {
            return null;
          }
        })
        .subscribe(new rx.functions.Action1<Result>() {
          @Override
          public void call(Result result) {

            if (result == null) {
              return;
            }

            // Only code 0 counts as success. The list is then reloaded from page 1, so the
            // cancelled item drops out.
            if (result.getCode() == 0) {
              loadHostAlbum(searchOption, false, false);
            }
          }
        });

  }

  /**
   * isLoadMore chooses between appending the next page and restarting at page 1. isSearch only
   * chooses which empty view an empty fresh result shows. The parameter hides the field, but every
   * caller passes the field, so the page number and the dates written in the callback land on one
   * object.
   */
  private void loadHostAlbum(SearchOption searchOption, boolean isLoadMore, boolean isSearch) {

    Log.d("ShareActivity", "reqHostAlbum searchOption:" + searchOption + ", isLoadMore:" + isLoadMore);

    // pageNo is sent with a page size of 10. It is 1 for a fresh load and goes up by one per
    // load-more, so after three load-mores it is 4.
    if (isLoadMore) {
      searchOption.pageNo++;
    }else {
      searchOption.pageNo = 1;
    }


    // The request runs on the io scheduler. Errors become a null HostAlbum, so they take the same
    // path below as an empty reply.
    ServiceFactory.artworkService().listArtworksByShareStatus(MyApplication.getInstance().getAccessToken()
        , searchOption.keyword, searchOption.thumbsUpOrder
        , searchOption.commentOrder, searchOption.reported, searchOption.mood
        , searchOption.pageNo, 10, searchOption.getBeginDate(), searchOption.getEndDate()
        , "1")
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .onErrorReturn(new Func1<Throwable, HostAlbum>() {
          @Override
          public HostAlbum call(Throwable throwable) {
            return null;
          }
        })
        .subscribe(new rx.functions.Action1<HostAlbum>() {
          @Override
          public void call(HostAlbum data) {
            Log.d("ShareActivity", "reqShareList: " + data);

            if (data != null && data.getCode() == 0) {


              // The server's begin and end times replace the option's dates and labels, so the
              // picker opens on the range the server used.
              ShareActivity.this.searchOption.setBeginDate(data.beginTime);
              ShareActivity.this.searchOption.setEndDate(data.endTime);
              mStartDataTV.setText(ShareActivity.this.searchOption.beginDate);
              mEndDataTV.setText(ShareActivity.this.searchOption.endDate);


              // Success with items is the only case that touches the adapter. The early return
              // skips the empty handling below.
              if (data.list != null && data.list.size() > 0) {
                mEmptyView.setVisibility(View.GONE);
                mSearchEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                adapter.setDataList(data.list, isLoadMore);
                return;
              }

            }

            // A null, failed or empty reply keeps the loaded items on load-more, and pageNo takes
            // its step back so the next one asks for the same page. On a fresh load it hides the
            // list and shows the search empty view or the general one.
            if (isLoadMore) {
              searchOption.pageNo--;
            } else {
              mRecyclerView.setVisibility(View.GONE);
              if (isSearch) {
                mEmptyView.setVisibility(View.GONE);
                mSearchEmptyView.setVisibility(View.VISIBLE);
              }else {
                mEmptyView.setVisibility(View.VISIBLE);
                mSearchEmptyView.setVisibility(View.GONE);
              }
            }


          }
        });
  }


}
