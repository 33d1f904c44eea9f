/*
 * A search-filter screen that edits a SearchOption from the launching Intent and returns it as the
 * activity result. onCreate binds the views and attaches one shared listener to both radio groups,
 * which writes the sort orders into the option. It then reads the option from the extras, and
 * updateViews copies it onto the widgets, creating a default option when none arrived. The two
 * date views open one lazily built date picker, and pickingStart tells its callback which date to
 * write. Submit stores the keyword and returns the option with RESULT_OK; the close button returns
 * RESULT_CANCELED.
 */
package com.torsanor.tydgeflow.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.util.DateUtils;
import com.torsanor.tydgeflow.search.SearchOption;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SearchReportActivity  extends BaseActivity {

    @BindView(R.id.search_et) EditText mSearchET;

    @BindView(R.id.cancel_btn) TextView mCancelBtn;

    @BindView(R.id.search_like_rg) RadioGroup mLikeRG;

    @BindView(R.id.search_comment_rg) RadioGroup mCommentRG;

    @BindView(R.id.search_cancel_btn) Button mCancelOptionBtn;

    @BindView(R.id.search_submit_btn) Button mSubmitBtn;

    @BindView(R.id.start_data_tv) TextView mBeginTV;

    @BindView(R.id.end_data_tv) TextView mEndTV;

    /**
     * Chooses which field the shared picker callback writes. It is set on every showDatePicker
     * call because the picker and its listener are built once and reused for both dates.
     */
    boolean pickingStart;

    /**
     * Built on first use and kept, so its selectable range is the one in force when it was first
     * built.
     */
    TimePickerView datePicker;

    SearchOption option;

    /**
     * Maps a radio choice onto the option's order strings. The first button of either group gives
     * "aes" and any other button gives "desc". The group id tells the two groups apart because
     * both share this listener.
     */
    RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if(group.getId() == R.id.search_like_rg){
                if(checkedId == R.id.search_like_rb1){
                    option.thumbsUpOrder = "aes";
                }else{
                    option.thumbsUpOrder = "desc";
                }
            }else if(group.getId() == R.id.search_comment_rg){
                if(checkedId == R.id.search_comment_rb1){
                    option.commentOrder = "aes";
                }else{
                    option.commentOrder = "desc";
                }
            }
        }
    };

    /**
     * ButterKnife's generated binding calls this for every view listed here.
     */
    @OnClick({R.id.start_data_tv, R.id.end_data_tv, R.id.search_cancel_btn, R.id.search_submit_btn, R.id.cancel_btn})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.start_data_tv:
                showDatePicker(true);
                break;

            case R.id.end_data_tv:
                showDatePicker(false);
                break;

            case R.id.search_cancel_btn:

                // reset also moves beginDate and endDate back to the default dates, and
                // updateViews then shows the restored values.
                option.reset();

                updateViews();

                break;

            case R.id.search_submit_btn:

                // Returns the launching Intent as the result, so the caller's own extras go back
                // with it. The option under the same key replaces the one that came in.
                Intent intent = getIntent();

                // The keyword is read from the text field only at submit; typing does not change
                // the option until then.
                option.keyword = mSearchET.getText().toString();

                intent.putExtra(SearchOption.class.getSimpleName(), option);

                setResult(Activity.RESULT_OK, intent);

                finish();
                // Called after finish: 0 gives no enter animation for the screen underneath, and
                // the closing screen plays the slide-down animation.
                overridePendingTransition(0, R.anim.activity_anim_down);

                break;

            case R.id.cancel_btn:
                setResult(Activity.RESULT_CANCELED);
                finish();
                overridePendingTransition(0, R.anim.activity_anim_down);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_report_layout);

        ButterKnife.bind(this);

        mLikeRG.setOnCheckedChangeListener(checkedListener);
        mCommentRG.setOnCheckedChangeListener(checkedListener);

        mLikeRG.check(R.id.search_like_rb1);
        mCommentRG.check(R.id.search_comment_rb1);

        // The key is the simple class name, the same key that submit uses to write the result.
        Bundle bundle = getIntent().getExtras();

        if(bundle != null) {

            // 获得传过来的Option
            option = (SearchOption) bundle.get(SearchOption.class.getSimpleName());
        }

        updateViews();

    }


    /**
     * Copies the option onto the widgets, creating a default option first when none was passed in.
     * An empty keyword leaves the text field unchanged. For each radio group, "aes" checks the
     * first button and any other value, null included, checks the second. When a check changes the
     * selection, checkedListener writes "desc" back into the option for that group.
     */
    private void updateViews() {

        if(option == null){
            option = new SearchOption();
        }

        if(!TextUtils.isEmpty(option.keyword)){
            mSearchET.setText(option.keyword);
        }

        if("aes".equals(option.thumbsUpOrder)){
            mLikeRG.check(R.id.search_like_rb1);
        }else{
            mLikeRG.check(R.id.search_like_rb2);
        }

        if("aes".equals(option.commentOrder)){
            mCommentRG.check(R.id.search_comment_rb1);
        }else{
            mCommentRG.check(R.id.search_comment_rb2);
        }

        mBeginTV.setText(option.beginDate);
        mEndTV.setText(option.endDate);

    }

    /**
     * Records which date is being picked, builds the picker on the first call only, positions it
     * at that field's current date and shows it.
     */
    private void showDatePicker(boolean start) {

        pickingStart = start;

        if (datePicker == null) {

            // The range comes from the default dates and is read only on this first build; later
            // changes to the defaults do not move it.
            Calendar defaultBeginCal = DateUtils.toCalendar(option.defaultBeginDate);
            Calendar defaultEndCal = DateUtils.toCalendar(option.defaultEndDate);

            TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调

                    // Picked dates are stored as text in the "yyyy.MM.dd" pattern, which is the
                    // same text that is shown in the view.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

                    String text = format.format(date);

                    if(pickingStart){
                        mBeginTV.setText(text);
                        option.beginDate = text;
                    }else{
                        mEndTV.setText(text);
                        option.endDate = text;
                    }
                }
            });

            builder.setSubmitColor(getResources().getColor(R.color.title_blue));
            builder.setCancelColor(getResources().getColor(R.color.title_blue));

            // The six flags turn on the year, month and day columns and hide hour, minute and
            // second. The six empty labels remove the unit text beside each column.
            builder.setType(new boolean[]{true, true, true, false, false, false});
            builder.setLabel("","","","","","");

            // 可选日期范围
            builder.setRangDate(defaultBeginCal, defaultEndCal);

            datePicker = builder.build();

        }

        // Positions the picker at the date currently stored for the chosen field, so reopening it
        // shows the last pick.
        Calendar cal;
        if(pickingStart){
            cal = DateUtils.toCalendar(option.beginDate);
        }else{
            cal = DateUtils.toCalendar(option.endDate);
        }

        datePicker.setDate(cal);
        datePicker.show();
    }

}
