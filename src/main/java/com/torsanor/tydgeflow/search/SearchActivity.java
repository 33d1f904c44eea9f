/*
 * The search screen. It edits a SearchOption passed in the launching Intent, including the sort
 * orders, a reported filter, a mood and a date range, and returns it as the activity result.
 * onCreate binds the views, fills the mood grid, attaches one listener to the three radio groups,
 * sets the default selections, then reads the option and lets updateViews copy it onto the
 * widgets. The grid, radio groups and date picker each write into the option as the user changes
 * them; the keyword is read only at submit. Submit returns the option with RESULT_OK, while the
 * close button and back return without it.
 */
package com.torsanor.tydgeflow.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.util.DateUtils;
import com.torsanor.tydgeflow.model.MoodData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SearchActivity extends Activity {

    @BindView(R.id.search_et) EditText mSearchET;

    @BindView(R.id.cancel_btn) TextView mCancelBtn;

    @BindView(R.id.search_like_rg) RadioGroup mLikeRG;

    @BindView(R.id.search_comment_rg) RadioGroup mCommentRG;

    @BindView(R.id.search_mood_gv) GridView mMoodGV;

    @BindView(R.id.search_report_rg) RadioGroup mReportRG;

    @BindView(R.id.search_cancel_btn) Button mCancelOptionBtn;

    @BindView(R.id.search_submit_btn) Button mSubmitBtn;

    @BindView(R.id.start_data_tv) TextView mStartDataTV;

    @BindView(R.id.end_data_tv) TextView mEndDataTV;

    /**
     * Chooses which field the shared picker callback writes. It is set on each showDatePicker call
     * because the picker is built only once.
     */
    boolean pickingStart;

    TimePickerView datePicker;

    SearchOption option;

    /**
     * Holds the mood list for the grid and tracks the selected mood, both by position and by mood
     * id.
     */
    MoodAdapter moodAdapter;

    // ---------------------- 监听器 ----------------------
    RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if(option == null){
                return;
            }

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
            }else if(group.getId() == R.id.search_report_rg){
                if(checkedId == R.id.search_report_rb1){
                    option.reported = "0";
                }else if(checkedId == R.id.search_report_rb2){
                    option.reported = "1";
                }else{
                    option.reported = "";
                }
            }
        }
    };

    /**
     * Marks the tapped cell in the adapter and stores that mood's id in the option, so the option
     * holds an id and not a grid position.
     */
    GridView.OnItemClickListener itemListener = new GridView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            moodAdapter.setSelectedPosition(position);

            MoodData data = moodAdapter.getItem(position);
            option.mood = data.id;
        }
    };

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

                // reset also moves the dates back to the defaults, and updateViews redraws every
                // widget from the reset option.
                option.reset();

                updateViews();

                break;

            case R.id.search_submit_btn:

                // Returns the launching Intent as the result, so the caller's extras go back
                // together with the edited option under the same key.
                Intent intent = getIntent();

                // The text field is read only here, so the keyword is not updated until submit.
                option.keyword = mSearchET.getText().toString();

                intent.putExtra(SearchOption.class.getSimpleName(), option);

                setResult(Activity.RESULT_OK, intent);

                finish();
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
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.activity_anim_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.searsh_layout);

        ButterKnife.bind(this);

        moodAdapter = new MoodAdapter(this);
        // The adapter needs its list before the grid takes it, so that the default check on item 0
        // has items to mark.
        moodAdapter.setMoods(MoodData.getMoodList(true));

        mMoodGV.setOnItemClickListener(itemListener);
        mMoodGV.setAdapter(moodAdapter);

        mLikeRG.setOnCheckedChangeListener(checkedListener);
        mCommentRG.setOnCheckedChangeListener(checkedListener);
        mReportRG.setOnCheckedChangeListener(checkedListener);

        // 设置默认时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy年-MM月-dd日");
        String date = format.format(new Date(System.currentTimeMillis()));
        mStartDataTV.setText(date);
        mEndDataTV.setText(date);

        // These checks run while option is still null, so the listener ignores them and only the
        // buttons change.
        mLikeRG.check(R.id.search_like_rb1);
        mCommentRG.check(R.id.search_comment_rb1);
        mReportRG.check(R.id.search_report_rb1);

        mMoodGV.setItemChecked(0, true);

        // The extras key is the simple class name, the same key that submit writes.
        Bundle bundle = getIntent().getExtras();

        if(bundle != null) {

            // 获得传过来的Option
            option = (SearchOption) bundle.get(SearchOption.class.getSimpleName());
        }

        updateViews();
    }

    /**
     * Copies the option onto every widget, creating a default option when none arrived. A sort
     * order of "aes" checks the first button and any other value checks the second. reported "0"
     * and "1" check buttons one and two, and anything else checks the neutral button. Each check
     * that changes the selection runs the listener, which writes the matching value back into the
     * option.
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


        if(option.reported.equals("0")) {
            mReportRG.check(R.id.search_report_rb1);
        } else if(option.reported.equals("1")) {
            mReportRG.check(R.id.search_report_rb2);
        } else {
            mReportRG.check(R.id.search_report_rb0);
        }


        // Selects the mood by its stored id, so the grid follows the option rather than the last
        // tapped position.
        moodAdapter.selectMood(option.mood);

        mStartDataTV.setText(option.beginDate);
        mEndDataTV.setText(option.endDate);
    }

    /**
     * Records the target field, builds the picker once, then opens it at that field's current
     * date.
     */
    private void showDatePicker(boolean start) {

        pickingStart = start;

        if (datePicker == null) {

            // Unlike the report screen, this range is taken from the option's current begin and
            // end dates when the picker is first built, and it stays fixed after that.
            Calendar defaultBeginCal = DateUtils.toCalendar(option.beginDate);
            Calendar defaultEndCal = DateUtils.toCalendar(option.endDate);

            TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调

                    // Stores the pick as "yyyy.MM.dd" text, both in the view and in the option.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

                    String text = format.format(date);

                    if(pickingStart){
                        mStartDataTV.setText(text);
                        option.beginDate = text;

                    }else{
                        mEndDataTV.setText(text);
                        option.endDate = text;

                    }
                }
            });

            builder.setSubmitColor(getResources().getColor(R.color.title_blue));
            builder.setCancelColor(getResources().getColor(R.color.title_blue));

            // The flags show the year, month and day columns and hide hour, minute and second; the
            // empty labels remove the unit text.
            builder.setType(new boolean[]{true, true, true, false, false, false});
            builder.setLabel("","","","","","");

            // 可选日期范围
            builder.setRangDate(defaultBeginCal, defaultEndCal);

            datePicker = builder.build();
        }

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
