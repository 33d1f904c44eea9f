/*
 * Shows a column chart of mood counts over a date range fetched from the account service. onCreate
 * binds views, seeds the dates and starts the first load. The two date text views open one shared
 * date picker that writes into startDate or endDate, and the search button reloads with those
 * values. loadMoodCurve runs the request off the main thread and hands the list to updateChart,
 * which either draws the columns on a fixed y scale or shows the empty view. The start value
 * "2000-01-01" marks a range the user has not chosen yet.
 */
package com.torsanor.tydgeflow.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.user.MoodCurveData;
import com.torsanor.tydgeflow.model.user.MoodCurveRsp;
import com.torsanor.tydgeflow.util.DateUtils;

import rx.functions.Func1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

import rx.android.schedulers.AndroidSchedulers;

public class MoodCurveActivity extends BaseActivity {

    @BindView(R.id.data_tv)
    TextView mStartDateTV;
    @BindView(R.id.data_tv1)
    TextView mEndDateTV;
    @BindView(R.id.search_btn)
    TextView mSearchBtn;
    @BindView(R.id.hide_btn)
    Button mHideBtn;
    @BindView(R.id.container_view)
    ViewGroup mContainerView;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.tips)
    TextView mTipsTV;
    @BindView(R.id.arrow_iv) ImageView mArrowIV;
    @BindView(R.id.arrow_iv1) ImageView mArrowIV1;
    @BindView(R.id.chart) ColumnChartView mChartView;
    @BindView(R.id.chart_title) TextView mChartTitle;

    /**
     * Built on first use and then reused for both fields, so its selection callback cannot rely on
     * the argument of the call that built it.
     */
    TimePickerView timePicker;
    /** Which field the open picker fills: set on every opening, read when a date is picked. */
    boolean pickingStart;
    /**
     * Query bounds, either yyyy/MM/dd from the picker or yyyy-MM-dd from initDefaultDates;
     * loadMoodCurve turns slashes into dashes before sending.
     */
    String startDate;
    String endDate;

    /**
     * Opens the shared picker for the start field (true) or the end field (false) and flips that
     * field's arrow icon up; the dismiss listener flips it back down.
     */
    private void showDatePicker(final boolean isStart) {
        if (timePicker == null) {
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar minDate = Calendar.getInstance();
            // Earliest selectable date; the latest is the current time, so future dates cannot be
            // picked.
            minDate.set(1949, 1, 1);
            //时间选择器
            TimePickerView.Builder builder = new TimePickerView.Builder
                    (MoodCurveActivity.this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {//选中事件回调
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                            // Reads the field rather than isStart, because this callback was
                            // created once with the first call's arguments.
                            if (pickingStart) {
                                startDate = sdf.format(date);
                                mStartDateTV.setText(sdf.format(date));
                            } else {
                                endDate = sdf.format(date);
                                mEndDateTV.setText(sdf.format(date));
                            }
                        }
                    });
            builder.setSubmitColor(getResources().getColor(R.color.title_blue));
            builder.setCancelColor(getResources().getColor(R.color.title_blue));
            builder.setRangDate(minDate, selectedDate);
            // Only the first three fields (year, month, day) are enabled; the time fields stay
            // hidden.
            builder.setType(new boolean[]{true, true, true, false, false, false});
            builder.setLabel("", "", "", "", "", "");
            timePicker = builder.build();

            timePicker.setDate(selectedDate);
        }
        // Replaced on every opening because it captures isStart, unlike the selection callback,
        // which reads pickingStart.
        timePicker.setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if (isStart) {
                    mArrowIV.setImageResource(R.drawable.ico_pull_down);
                } else {
                    mArrowIV1.setImageResource(R.drawable.ico_pull_down);
                }
            }
        });
        // Must be set before show so that a date picked in this opening goes to the right field.
        pickingStart = isStart;
        timePicker.show();

        if (isStart) {
            mArrowIV.setImageResource(R.drawable.ico_pull_up);
        } else {
            mArrowIV1.setImageResource(R.drawable.ico_pull_up);
        }
    }

    /**
     * The text views show today, but the query range uses wide bounds; the start "2000-01-01"
     * tells the first successful response to replace it with the server's beginTime.
     */
    private void initDefaultDates() {
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        mStartDateTV.setText(formatter.format(curDate));
        mEndDateTV.setText(formatter.format(curDate));
        startDate = "2000-01-01";
        // With these bounds the first request asks for everything from 2000-01-01 to 2099-01-01
        // rather than just today.
        endDate = "2099-01-01";
    }

    /**
     * 加载心情曲线
     */
    public void loadMoodCurve() {
        // The loading hint only matters while the empty view is on screen; a chart already shown
        // keeps its old columns until the response arrives.
        if (mEmptyView.getVisibility() == View.VISIBLE) {
            mTipsTV.setText("正在加载...");
        }
        ServiceFactory.accountService()
                .getMoodCurve(MyApplication.getInstance().getAccessToken(), startDate.replace("/", "-"), endDate.replace("/", "-"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, MoodCurveRsp>() {
                    @Override
                    public MoodCurveRsp call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new rx.functions.Action1<MoodCurveRsp>() {
                    @Override 
                    public void call(MoodCurveRsp moodCurveRsp) {
                        Log.d("MoodCurveActivity", "moodCurveRsp:" + moodCurveRsp);
                        if (moodCurveRsp != null && moodCurveRsp.getCode() == 0) {
                            updateChart(moodCurveRsp.list);
                            // Runs only while the start is still untouched. The start is replaced
                            // by the server's beginTime reformatted as yyyy/MM/dd, and endDate
                            // takes the end text view's value, which is today or a picked date. If
                            // the user picks a start date before the response arrives, this step
                            // is skipped.
                            if ("2000-01-01".equals(startDate)) {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                                long millis = DateUtils.parseTime(moodCurveRsp.beginTime);
                                startDate = formatter.format(new Date(millis));
                                mStartDateTV.setText(startDate);

                                endDate = mEndDateTV.getText().toString();
                            }
                        } else if (moodCurveRsp != null && !TextUtils.isEmpty(moodCurveRsp.msg)) {
                            showToast(moodCurveRsp.msg);
                        } else {
                            showToast("心情曲线拉取失败");
                        }
                    }
                });
    }

    /**
     * Leaves with the same downward slide animation as the hide button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.activity_anim_down);
    }

    @OnClick({R.id.data_tv, R.id.data_tv1, R.id.search_btn, R.id.hide_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.data_tv:
                showDatePicker(true);
                break;
            case R.id.data_tv1:
                showDatePicker(false);
                break;
            case R.id.search_btn:
                loadMoodCurve();
                break;
            case R.id.hide_btn: {
                finish();
                overridePendingTransition(0, R.anim.activity_anim_down);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mood_curve_page);
        ButterKnife.bind(this);

        // Dates must be seeded before the first load, because loadMoodCurve calls replace on
        // startDate and endDate and would throw on null.
        initDefaultDates();
        loadMoodCurve();
    }

    /**
     * Rebuilds the chart for a non-empty list, with one column per entry and the entry's name as
     * its x label. A null or empty list hides the chart and its title and shows the empty view
     * instead.
     */
    public void updateChart(List<MoodCurveData> updateData) {
        Log.d("MoodCurveActivity", "updateData = " + updateData);
        if (updateData != null && !updateData.isEmpty()) {
            mChartView.setVisibility(View.VISIBLE);
            mChartTitle.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);

            int userValues = 1; //一栏里面分多个颜色,在这里配置的是1个,也就是不分段.
            int dataSize = updateData.size();
            List<Column> columns = new ArrayList<Column>();
            List<AxisValue> xLabels = new ArrayList<AxisValue>();//x 标签集合
            List<AxisValue> yLabels = new ArrayList<AxisValue>();

            // Starts at 0, so a list whose counts are all zero or negative still gets the smallest
            // scale below.
            int maxValue = 0;

            for (int j = 0; j < dataSize; ++j) {
                MoodCurveData data = updateData.get(j);//第j列的值
                if (data.num > maxValue) {
                    //寻找条状图的刻度（线段）
                    maxValue = data.num;
                }

                List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
                for (int k = 0; k < userValues; k++) {
                    values.add(new SubcolumnValue(data.num, data.getColor()));
                }

                Column column = new Column(values);
                column.setHasLabels(true);
                column.setHasLabelsOnlyForSelected(true);
                columns.add(column);

                // X positions are the list indices 0 to size-1, so each label sits under its
                // column.
                AxisValue aLabel = new AxisValue(j);
                aLabel.setLabel(data.name);
                xLabels.add(aLabel);
            }

            float stem;
            int maxAxisPoints;
            // The largest count picks the y scale. Below 10 the labels run 0 to 10 in steps of 1;
            // below 50, steps of 5 up to 50; below 100, steps of 10 up to 100; otherwise steps of
            // 100 up to maxValue. stem is headroom above the top label, so maxValue 37 gives
            // labels 0, 5 … 50 and a top of 52.5.
            if (maxValue < 10) {
                for (int k = 0; k <= 10; ++k) {
                    yLabels.add(new AxisValue(k));
                }
                stem = 0.5f;
                maxAxisPoints = 10;
            } else if (maxValue < 50) {
                for (int k = 0; k <= 10; ++k) {
                    yLabels.add(new AxisValue(k * 5));
                }
                stem = 2.5f;
                maxAxisPoints = 50;
            } else if (maxValue < 100) {
                for (int k = 0; k <= 10; ++k) {
                    yLabels.add(new AxisValue(k * 10));
                }
                stem = 5.0f;
                maxAxisPoints = 100;
            } else {
                // For maxValue 250 the labels are 0, 100 and 200 (250/100 is 2 in integer
                // division), and the top is 250 + 10 = 260.
                for (int k = 0; k <= maxValue/100; ++k) {
                    yLabels.add(new AxisValue(k * 100));
                }
                stem = 10.0f;
                maxAxisPoints = maxValue;
            }
            ColumnChartData columnData = new ColumnChartData(columns);//所有列的数据数据

            Axis axisX = new Axis(xLabels);//x 轴
            axisX.setHasLines(false);
            axisX.setTextColor(Color.parseColor("#27b4e1"));
            columnData.setAxisXBottom(axisX);//设置x轴数据集

            Axis axisY = new Axis(yLabels);//y轴
            axisY.setHasLines(false);
            axisY.setName("");
            axisY.setTextColor(Color.parseColor("#27b4e1"));
            columnData.setAxisYLeft(axisY);

            mChartView.setValueSelectionEnabled(false);
            mChartView.setZoomEnabled(false);
            mChartView.setClickable(false);
            mChartView.setColumnChartData(columnData);

            // Automatic viewport fitting is switched off so the fixed bounds set below are kept.
            mChartView.setViewportCalculationEnabled(false);
            Viewport maximumViewport = new Viewport(mChartView.getMaximumViewport());
            maximumViewport.top = maxAxisPoints + stem;
            maximumViewport.bottom = 0;
            mChartView.setMaximumViewport(maximumViewport);
            // The horizontal bounds change only after the maximum viewport is set, and the same
            // object then becomes the current viewport. X runs from -0.5 to 8.0, so column 0,
            // centred at x = 0, is fully visible and the window is about eight columns wide.
            maximumViewport.left = -0.5f;
            maximumViewport.right = 8.0f;
            mChartView.setCurrentViewport(maximumViewport);
        } else {
            mChartView.setVisibility(View.GONE);
            mChartTitle.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mTipsTV.setText("您还没保存画作哦！");
        }
    }
}
