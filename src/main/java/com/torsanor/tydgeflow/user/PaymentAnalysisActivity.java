/*
 * Shows a screen where the user picks which kind of analysis to spend on a painting. It also
 * records the user's age and sex in shared preferences. A caller opens it with start, which passes
 * the painting and the remaining counts as intent extras. onCreate binds the views, then
 * loadIntentData reads those extras, builds both pickers, restores the saved age and sex, and
 * fills in the labels. onClick switches the selected type or opens a picker. On submit, it returns
 * the chosen type as the result, but only if that type has a remaining count above zero.
 */
package com.torsanor.tydgeflow.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.util.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PaymentAnalysisActivity extends BaseActivity {

  @BindView(R.id.close_btn)
  ImageView mCloseBtn;
  @BindView(R.id.paint_info_age_selector)
  TextView mAgeSelector;
  @BindView(R.id.paint_info_sex_selector)
  TextView mSexSelector;
  @BindView(R.id.person_analysis_selected_icon)
  ImageView mPersonAnalysisCheckBtn;
  @BindView(R.id.system_analysis_selected_icon)
  ImageView mSystemAnalysisCheckBtn;
  @BindView(R.id.submit_btn)
  Button mSubmitBtn;
  @BindView(R.id.paint_info_name)
  TextView mPaintNameTV;
  @BindView(R.id.paint_info_mood)
  TextView mPaintMoodTV;
  @BindView(R.id.payment_paint_info_iv)
  ImageView mPaintImage;

  /**
   * Both pickers are built in loadIntentData, and onClick calls show on them, so they must exist
   * before any tap is handled.
   */
  OptionsPickerView sexPicker;
  TimePickerView agePicker;

  String paintUrl;
  /**
   * Becomes -1 when the extra is missing; then neither radio icon is set, and submit does nothing
   * until a selection layout is tapped.
   */
  int analysisType;
  int personAnalysisCount;
  int systemAnalysisCount;
  String paintName;
  String paintMood;

  @BindView(R.id.person_analysis_tv)
  TextView mPersonAnalysisTV;
  @BindView(R.id.system_analysis_tv)
  TextView mSystemAnalysisTV;

  /**
   * The extra keys must match the ones loadIntentData reads exactly, including the spelling
   * "SYS_ANALYSISI_COUNT". The result comes back to the caller's onActivityResult with
   * requestCode.
   */
  public static void start(final Activity activity, String url, int analysisType, String paintName, String paintMood, int personCount, int systemCount, int requestCode) {
    Intent intent = new Intent(activity, PaymentAnalysisActivity.class);
    intent.putExtra("PAINT_URL", url);
    intent.putExtra("ANALYSIS_TYPE", analysisType);
    intent.putExtra("PAINT_NAME", paintName);
    intent.putExtra("PAINT_MOOD", paintMood);
    intent.putExtra("PERSON_ANALYSIS_COUNT", personCount);
    intent.putExtra("SYS_ANALYSISI_COUNT", systemCount);
    activity.startActivityForResult(intent, requestCode);

    // Called right after the start so the slide-up animation applies to this transition.
    activity.overridePendingTransition(R.anim.activity_anim_up, R.anim.activity_anim_hide);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind looks up the views, and binding must happen
    // before loadIntentData, which writes into those bound views.
    setContentView(R.layout.payment_analysis_page);
    ButterKnife.bind(this);
    loadIntentData();
  }


  private void loadIntentData() {
    Intent intent = getIntent();
    paintUrl = intent.getStringExtra("PAINT_URL");
    analysisType = intent.getIntExtra("ANALYSIS_TYPE", -1);
    // A missing count reads as 0, which blocks submit for that type.
    personAnalysisCount = intent.getIntExtra("PERSON_ANALYSIS_COUNT", 0);
    systemAnalysisCount = intent.getIntExtra("SYS_ANALYSISI_COUNT", 0);
    paintName = intent.getStringExtra("PAINT_NAME");
    paintMood = intent.getStringExtra("PAINT_MOOD");

    initAgePicker();
    initSexPicker();

    // Only a positive saved age is shown; an age of 0, for a birthday within the last year, is
    // stored by the picker but leaves the selector text unchanged here.
    int age = SharedPrefsUtils.getInt(this, "ANALYSIS_AGE");
    if (age > 0) {
      mAgeSelector.setText(String.valueOf(age));
    }
    int gender = SharedPrefsUtils.getInt(this, "ANALYSIS_SEX");
    // 0 and 1 match the picker indices stored under ANALYSIS_SEX; any other value leaves the
    // selector text as the layout set it.
    if (gender == 0) {
      mSexSelector.setText("女");
    } else if (gender == 1) {
      mSexSelector.setText("男");
    }

    // 2: person analysis, 1: system analysis
    if (analysisType == 2) {
      mPersonAnalysisCheckBtn.setImageResource(R.drawable.payment_radio_check);
      mSystemAnalysisCheckBtn.setImageResource(R.drawable.payment_radio_default);
    } else if (analysisType == 1) {
      mPersonAnalysisCheckBtn.setImageResource(R.drawable.payment_radio_default);
      mSystemAnalysisCheckBtn.setImageResource(R.drawable.payment_radio_check);
    }

    // The counts are inserted into the string resources with String.format, so each resource's
    // format must accept an int.
    String stripedPersonTip = String.format(getString(R.string.person_analysis_payment), personAnalysisCount);
    String stripedSystemTip = String.format(getString(R.string.system_analysis_payment), systemAnalysisCount);
    mPersonAnalysisTV.setText(stripedPersonTip);
    mSystemAnalysisTV.setText(stripedSystemTip);

    Glide.with(this).load(paintUrl).into(mPaintImage);

    mPaintNameTV.setText(("作品：" + paintName));
    mPaintMoodTV.setText(("心情：" + paintMood));


  }

  /**
   * The age is the year difference, minus one if this year's birthday (same month and day) has not
   * come yet. Calendar months are zero-based on both sides, so the comparison stays consistent.
   */
  public static int calculateAge(Date birthday) throws Exception {
    Calendar today = Calendar.getInstance();// 今天
    if (today.before(birthday)) {
      throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
    }
    int yearNow = today.get(Calendar.YEAR);
    int monthNow = today.get(Calendar.MONTH);
    int dayOfMonthNow = today.get(Calendar.DAY_OF_MONTH);
    today.setTime(birthday);

    int yearBirth = today.get(Calendar.YEAR);
    int monthBirth = today.get(Calendar.MONTH);
    int dayOfMonthBirth = today.get(Calendar.DAY_OF_MONTH);

    int age = yearNow - yearBirth;

    // Example: the year difference is 30. The current month equals the birth month, and the
    // current day is 10 against a birth day of 12, so the result is 29. If the current month is
    // later than the birth month, the result stays 30.
    if (monthNow <= monthBirth) {
      if (monthNow == monthBirth) {
        if (dayOfMonthNow < dayOfMonthBirth) {
          age--;
        }
      } else {
        age--;
      }
    }

    return age;
  }

  @OnClick({R.id.close_btn, R.id.paint_info_sex_selector, R.id.paint_info_age_selector, R.id.person_analysis_layout, R.id.system_analysis_layout, R.id.submit_btn})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.close_btn:
        finish();
        break;
      case R.id.paint_info_age_selector:
        agePicker.show();
        break;
      case R.id.paint_info_sex_selector:
        sexPicker.show();
        break;
      case R.id.person_analysis_layout:
        analysisType = 2;
        mPersonAnalysisCheckBtn.setImageResource(R.drawable.payment_radio_check);
        mSystemAnalysisCheckBtn.setImageResource(R.drawable.payment_radio_default);
        break;
      case R.id.submit_btn:
        // If analysisType is still -1, neither branch matches, and the tap does nothing and shows
        // no message.
        if (analysisType == 1) {
          if (systemAnalysisCount > 0) {
            Intent intent = new Intent();
            intent.putExtra("analysis_type", analysisType);
            setResult(RESULT_OK, intent);
            finish();
          } else {
            showToast("系统分析剩余次数不够，请先购买");
          }
        } else if (analysisType == 2) {
          if (personAnalysisCount > 0) {
            Intent intent = new Intent();
            intent.putExtra("analysis_type", analysisType);
            setResult(RESULT_OK, intent);
            finish();
          } else {
            showToast("人工分析剩余次数不够，请先购买");
          }
        }
        break;
      case R.id.system_analysis_layout:
        analysisType = 1;
        mPersonAnalysisCheckBtn.setImageResource(R.drawable.payment_radio_default);
        mSystemAnalysisCheckBtn.setImageResource(R.drawable.payment_radio_check);
        break;
      default:
        break;
    }
  }

  /**
   * Index 0 shows "女" and any other index shows "男". The index is saved under ANALYSIS_SEX, so
   * loadIntentData restores it next time. The null check makes repeated calls do nothing.
   */
  private void initSexPicker() {
    if (sexPicker == null) {
      sexPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
          if (options1 == 0) {
            mSexSelector.setText("女");
          } else {
            mSexSelector.setText("男");
          }
          SharedPrefsUtils.putInt(PaymentAnalysisActivity.this, "ANALYSIS_SEX", options1);
        }
      }).build();

      List<String> arrayList = new ArrayList<>();
      arrayList.add("女");
      arrayList.add("男");

      sexPicker.setPicker(arrayList);

      // Preselects index 0, so the picker opens on "女" no matter what was saved.
      sexPicker.setSelectOptions(0);
    }
  }

  /**
   * Rebuilds the picker on every call, with no null check. The range runs from startDate up to the
   * current moment, and setType shows only the year, month and day wheels. A chosen date is turned
   * into an age, which is displayed and saved under ANALYSIS_AGE.
   */
  private void initAgePicker() {
    Calendar startDate = Calendar.getInstance();
    startDate.set(1949, 1, 1);

    Calendar endDate = Calendar.getInstance();

    TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

      @Override
      public void onTimeSelect(Date date, View v) {
        // calculateAge is declared to throw Exception, so the call must be wrapped; if it throws,
        // neither the text nor the saved age changes.
        try {
          int age = PaymentAnalysisActivity.calculateAge(date);
          mAgeSelector.setText(String.valueOf(age));
          SharedPrefsUtils.putInt(PaymentAnalysisActivity.this, "ANALYSIS_AGE", age);
        } catch (Exception e) {
        }
      }
    });
    builder.setSubmitColor(getResources().getColor(R.color.title_blue));
    builder.setCancelColor(getResources().getColor(R.color.title_blue));
    builder.setRangDate(startDate, endDate);
    builder.setType(new boolean[]{true, true, true, false, false, false});
    builder.setLabel("", "", "", "", "", "");


    agePicker = builder.build();
    // Opens the picker on today's date, the end of the allowed range.
    agePicker.setDate(endDate);

  }
}
