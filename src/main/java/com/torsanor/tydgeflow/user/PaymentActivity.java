/*
 * Drives the checkout screen for a painting analysis. It loads price packages from the server and
 * shows one row per fixed package, plus an optional count row priced by discount rules. It keeps a
 * total that points can reduce, at 100 points per yuan. Row toggles, the count buttons and the
 * points switch all write the shared fields packageId, packageCount, packagePrice and payAmount,
 * and the submit click passes these to requestPrePay. A pre-pay response either finishes the
 * screen at once or returns an order id to pay through WeChat or Alipay. A successful SDK result
 * on either path leads to checkPayState, which finishes with RESULT_OK once the server reports
 * status "3".
 */
package com.torsanor.tydgeflow.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.util.FileLogger;
import com.torsanor.tydgeflow.util.ScreenUtils;
import com.torsanor.tydgeflow.model.pay.AliPayRsp;
import com.torsanor.tydgeflow.model.pay.PayPackage;
import com.torsanor.tydgeflow.model.pay.PayPackageRsp;
import com.torsanor.tydgeflow.model.pay.PayPackageRule;
import com.torsanor.tydgeflow.model.pay.PayStateRsp;
import com.torsanor.tydgeflow.model.pay.PrePayRsp;
import com.torsanor.tydgeflow.model.pay.WeChatPayRsp;
import com.torsanor.tydgeflow.wxapi.WXPayEntryActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PaymentActivity extends BaseActivity {

	@BindView(R.id.payment_pkg_layout)
	LinearLayout mPaymentPkgLayout;

	@BindView(R.id.payment_amount)
	TextView mPaymentAmoutTV;

	@BindView(R.id.paint_iv)
	ImageView mPaintImage;

	@BindView(R.id.paint_info_view)
	RelativeLayout mPaintInfoView;

	@BindView(R.id.paint_root_view)
	View mPaintInfoRootView;

	@BindView(R.id.payment_paint_info_iv)
	ImageView mPaintInfoImage;

	@BindView(R.id.paint_info_name)
	TextView mPaintNameTV;

	@BindView(R.id.paint_info_sex_selector)
	TextView mSexTV;

	@BindView(R.id.paint_info_age_selector)
	TextView mAgeTV;

	@BindView(R.id.paint_info_mood)
	TextView mPaintMoodTV;

	@BindView(R.id.sorce_switch_btn)
	ToggleButton mSorceToggleBtn;

	@BindView(R.id.sorce_tip_tv)
	TextView mSorceTips;

	@BindView(R.id.alipay_selected_icon)
	ImageView mAliPayIcon;

	@BindView(R.id.wechat_selected_icon)
	ImageView mWechatPayIcon;

	@BindView(R.id.payment_protocol)
	TextView mPayTips;

	String paintName;
	String paintMood;
	String paintUrl;
	int analysisType;
	/**
	 * Either "10", set by the WeChat row, or "20", set by the Alipay row; requestPrePay treats any
	 * value other than "10" as Alipay.
	 */
	String payType;
	/**
	 * Amount currently shown, after any points deduction; the points switch feeds it back into
	 * updateAmount.
	 */
	double payAmount;
	/**
	 * Points balance taken from the package response.
	 */
	int score;
	/**
	 * Points deducted by the last updateAmount with the switch on; switching off adds them back.
	 */
	int usedScore;
	double packagePrice;
	/**
	 * Id of the selected fixed package; null or empty means the count row is selected, so
	 * requestPrePay sends packageCount instead.
	 */
	String packageId;
	int packageCount;
	IWXAPI wxApi;
	/**
	 * Order waiting for the WeChat result, because the WeChat callback itself carries no order id.
	 */
	private String pendingOrderId;

	OptionsPickerView sexPicker;
	TimePickerView agePicker;

	/**
	 * One package row. The row view keeps the holder as its tag, so listeners can reach every row
	 * through mPaymentPkgLayout. packageInfo stays null for the count row, and showPayPackages
	 * uses that to tell the two kinds apart.
	 */
	public class ViewHolder {
		@BindView(R.id.package_icon)
		ImageView iconImage;
		@BindView(R.id.package_price)
		TextView priceTV;
		@BindView(R.id.package_paint_count)
		TextView countTV;
		@BindView(R.id.package_discount)
		TextView discountTV;
		@BindView(R.id.payment_pkg_down_btn)
		Button downBtn;
		@BindView(R.id.payment_pkg_up_btn)
		Button upBtn;
		@BindView(R.id.payment_pkg_text)
		TextView pickTV;
		@BindView(R.id.picker_view)
		View pickerView;
		@BindView(R.id.select_btn)
		ToggleButton toggleButton;
		@BindView(R.id.package_line)
		TextView line;

		PayPackage packageInfo;

		public ViewHolder(View view) {
			// ButterKnife resolves the binding class PaymentActivity$ViewHolder_ViewBinding by
			// name, and that class fills the fields above.
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Must run after ButterKnife.bind because it writes bound views. A missing ANALYSIS_TYPE
	 * becomes -1, which showPayPackages treats like any type other than 1. The WeChat listener
	 * registered here is removed in onDestroy.
	 */
	private void initData() {

		Intent intent = getIntent();
		paintName = intent.getStringExtra("PAINT_NAME");
		paintMood = intent.getStringExtra("PAINT_MOOD");
		paintUrl = intent.getStringExtra("PAINT_URL");
		analysisType = intent.getIntExtra("ANALYSIS_TYPE", -1);
		// Starts on "10", the value the WeChat row selects.
		payType = "10";
		Glide.with(this).load(paintUrl).into(mPaintImage);
		Glide.with(this).load(paintUrl).into(mPaintInfoImage);

		mPaintNameTV.setText("作品：" + paintName);
		mPaintMoodTV.setText("心情：" + paintMood);

		mSorceToggleBtn.setOnCheckedChangeListener(sorceSwitchListener);
		MyApplication.getInstance().addWxPayRespListener(wechatPayListener);

		loadPayPackages();
	}

	@OnClick({
			R.id.paint_info,
			R.id.paint_info_sex_selector,
			R.id.paint_info_age_selector,
			R.id.submit_btn,
			R.id.paint_info_submit_btn,
			R.id.paint_root_view,
			R.id.wechat_layout,
			R.id.alipay_layout,
			R.id.back_btn,
			R.id.paint_info_view})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.paint_root_view:
				mPaintInfoRootView.setVisibility(View.GONE);
				break;
			case R.id.paint_info:
				mPaintInfoRootView.setVisibility(View.VISIBLE);
				break;
			case R.id.paint_info_sex_selector:
				showSexPicker();
				break;
			case R.id.paint_info_age_selector:
				showAgePicker();
				break;
			case R.id.paint_info_submit_btn:
				mPaintInfoRootView.setVisibility(View.GONE);
				break;
			case R.id.submit_btn:
				// Sends the current selection; requestPrePay replaces the count with 0 whenever a
				// fixed package id is set.
				requestPrePay(analysisType, packageCount, mSorceToggleBtn.isChecked(), packageId, payType);

				break;
			case R.id.wechat_layout:
				mWechatPayIcon.setImageResource(R.drawable.payment_radio_check);
				mAliPayIcon.setImageResource(R.drawable.payment_radio_default);
				payType = "10";
				break;
			case R.id.alipay_layout:
				mWechatPayIcon.setImageResource(R.drawable.payment_radio_default);
				mAliPayIcon.setImageResource(R.drawable.payment_radio_check);
				payType = "20";
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_activity);
		ButterKnife.bind(this);

		SpannableString ss = new SpannableString("点击确认支付，即为同意心灵图译服务协议");
		// Offsets 11 to 19 cover the last eight characters, the agreement title, so only that part
		// is clickable and colored; changing the text means changing both offset pairs.
		ss.setSpan(new ClickableSpan() {
			@Override  //在这里定义点击事件
			public void onClick(View widget) {
				WebActivity.start(PaymentActivity.this, "服务协议", "http://www.service-terms.example/agreement.html");
			}
		}, 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mPayTips.setText(ss);
		// Without LinkMovementMethod the ClickableSpan would not receive touches.
		mPayTips.setMovementMethod(LinkMovementMethod.getInstance());

		// Views must already be bound here, because initData reads and writes them.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeWxPayListener();
	}

	/**
	 * Built once and reused. Option index 0 shows the first list entry and any other index shows
	 * the second, matching the order of sexs.
	 */
	private void showSexPicker() {
		if (sexPicker == null) {
			sexPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3, View v) {
					if (options1 == 0) {
						mSexTV.setText("女");
					} else {
						mSexTV.setText("男");
					}
				}
			}).build();

			List<String> sexs = new ArrayList<>();
			sexs.add("女");
			sexs.add("男");
			sexPicker.setPicker(sexs);
			sexPicker.setSelectOptions(0);
		}

		sexPicker.show();
	}

	/**
	 * Built once and reused. The selectable range runs from 1949 up to the moment of first use,
	 * with only year, month and day columns and blank labels.
	 */
	private void showAgePicker() {
		if (agePicker == null) {
			Calendar endDate = Calendar.getInstance();
			Calendar startDate = Calendar.getInstance();
			startDate.set(1949, 1 ,1);

			TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date, View v) {
					// Any exception from calculateAge is ignored, so the age text keeps its
					// previous value.
					try {
						int age = calculateAge(date);
						mAgeTV.setText(String.valueOf(age));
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
		}
		agePicker.show();
	}

	/**
	 * Subtracts the birth year from the current year. It takes one off when this year's birthday
	 * has not come yet, meaning the current month is earlier, or the month is the same and the day
	 * is earlier. Example: a birth on day 20 of the current month, with today on day 10, gives the
	 * year difference minus 1.
	 */
	public static int calculateAge(Date birthDay) throws Exception {
		Calendar cal = Calendar.getInstance();
		if (cal.before(birthDay)) {
			throw new IllegalArgumentException(
					"The birthDay is before Now.It's unbelievable!");
		}
		int yearNow = cal.get(Calendar.YEAR);
		int monthNow = cal.get(Calendar.MONTH);
		int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
		cal.setTime(birthDay);

		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH);
		int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

		int age = yearNow - yearBirth;

		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				if (dayOfMonthNow < dayOfMonthBirth) age--;
			} else {
				age--;
			}
		}
		return age;
	}

	public void loadPayPackages() {
		// Every error becomes null through onErrorReturn, so the subscriber shows the same toast
		// for a network failure and for a non-zero code.
		ServiceFactory.accountService().listPayPackages(MyApplication.getInstance().getAccessToken())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.onErrorReturn(new Func1<Throwable, PayPackageRsp>() {
					@Override
					public PayPackageRsp call(Throwable throwable) {
						return null;
					}
				})
				.subscribe(new Action1<PayPackageRsp>() {
					@Override
					public void call(PayPackageRsp payPackageRsp) {
						if (payPackageRsp == null || payPackageRsp.getCode() != 0) {
							showToast("拉取支付套餐失败");
						} else {
							showPayPackages(payPackageRsp);
						}
					}
				});
	}

	/**
	 * Copies the server-signed fields into a PayReq unchanged and hands it to WeChat. The outcome
	 * arrives later through wechatPayListener, not from sendReq.
	 */
	public void sendWeChatPayRequest(WeChatPayRsp wxPayRsp) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		this.wxApi = api;
		api.registerApp("YOUR_WECHAT_APP_ID");

		PayReq req = new PayReq();
		req.appId = "YOUR_WECHAT_APP_ID";
		req.partnerId = wxPayRsp.partnerid;
		req.prepayId = wxPayRsp.prepayid;
		req.packageValue = wxPayRsp.packageName;
		req.nonceStr = wxPayRsp.noncestr;
		req.timeStamp = wxPayRsp.timestamp;
		req.sign = wxPayRsp.sign;

		api.sendReq(req);
	}

	public void payWithWeChat(final String orderId) {
		ServiceFactory.payService().weixinPay(MyApplication.getInstance().getAccessToken(), orderId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.onErrorReturn(new Func1<Throwable, WeChatPayRsp>() {
					@Override
					public WeChatPayRsp call(Throwable throwable) {
						return null;
					}
				})
				.subscribe(new Action1<WeChatPayRsp>() {
					@Override
					public void call(WeChatPayRsp payRsp) {
						if (payRsp == null || payRsp.getCode() != 0) {
							showToast(payRsp == null ? "支付失败" : payRsp.msg);
						} else {
							FileLogger.writeLog("wechatPay: "+payRsp.getCode()+","+payRsp.msg);
							// Stored before the request goes out, so the callback can verify this
							// order.
							pendingOrderId = orderId;
							sendWeChatPayRequest(payRsp);
						}
					}
				});
	}

	/**
	 * Only a zero code with a non-empty order string starts the Alipay SDK. Every other outcome,
	 * including errors mapped to null, ends without any message.
	 */
	public void payWithAliPay(final String orderId) {
		ServiceFactory.payService().alipay(MyApplication.getInstance().getAccessToken(), orderId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.onErrorReturn(new Func1<Throwable, AliPayRsp>() {
					@Override
					public AliPayRsp call(Throwable throwable) {
						return null;
					}
				})
				.subscribe(new Action1<AliPayRsp>() {
					@Override
					public void call(AliPayRsp aliPayRsp) {
						if (aliPayRsp != null && aliPayRsp.getCode() == 0 && !TextUtils.isEmpty(aliPayRsp.body)) {
							FileLogger.writeLog("aliPay: "+aliPayRsp.getCode()+","+aliPayRsp.msg);
							payWithAliPayOrder(aliPayRsp.body, orderId);
						}
					}
				});
	}

	/**
	 * Receives the WeChat result through MyApplication. errCode 0 leads to server verification of
	 * pendingOrderId, while a null response or any other code shows a failure toast.
	 */
	private WXPayEntryActivity.RespCallback wechatPayListener = new WXPayEntryActivity.RespCallback() {
		@Override
		public void onResp(BaseResp resp) {
			if (resp != null) {
				Log.d("PaymentActivity", "mWeChatPayListener, errCode=" + resp.errCode);
			}
			if (resp != null && resp.errCode == 0) {
				checkPayState(pendingOrderId);
			} else {
				showToast("支付失败");
			}
		}
	};

	/**
	 * Recomputes from payAmount, the amount shown now. Switching on deducts points from it, and
	 * switching off passes true so updateAmount adds usedScore back. Example: 10 yuan with 500
	 * points shows 5.00 when on, and turning it off gives 5 + 500/100 = 10.00.
	 */
	private CompoundButton.OnCheckedChangeListener sorceSwitchListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			updateAmount(payAmount, true);
		}
	};

	/**
	 * Adds a fixed-package row whose toggle tag is pos. The listener relies on pos equalling the
	 * row's child index in mPaymentPkgLayout, which holds because showPayPackages adds rows in
	 * index order.
	 */
	private void addPackageView(PayPackage pkg, int pos) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.payment_package_item, null);
		ViewHolder holder = new ViewHolder(view);
		view.setTag(holder);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = ScreenUtils.dpToPx(5.0F, getResources());
		params.bottomMargin = ScreenUtils.dpToPx(5.0F, getResources());
		mPaymentPkgLayout.addView(view, params);

		// A count of 1 shows only the unit text.
		if (pkg.num == 1) {
			holder.countTV.setText("幅");
		} else {
			holder.countTV.setText(pkg.num + "幅");
		}
		holder.priceTV.setText(pkg.price + "元");
		holder.discountTV.setVisibility(View.GONE);
		holder.toggleButton.setTag(pos);
		holder.packageInfo = pkg;
		holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int selectedPos = (int) buttonView.getTag();
				// Checking a row unchecks every other row, which fires their listeners with
				// isChecked false. The checked row is made unclickable, so it cannot be toggled
				// off directly.
				if (isChecked) {
					int cnt = mPaymentPkgLayout.getChildCount();
					for (int i = 0; i < cnt; ++i) {
						View view = mPaymentPkgLayout.getChildAt(i);
						ViewHolder holder = (ViewHolder) view.getTag();
						int pos = (int) holder.toggleButton.getTag();
						if (pos != selectedPos) {
							holder.toggleButton.setChecked(false);
							holder.toggleButton.setClickable(true);
						} else {
							holder.toggleButton.setClickable(false);
						}
					}
				}
				// This also runs for rows being unchecked. Because the checked row's listener
				// reaches this point after its loop, its package id and price are the ones that
				// remain.
				ViewHolder holder = (ViewHolder) mPaymentPkgLayout.getChildAt(selectedPos).getTag();
				packageId = holder.packageInfo.id;
				updateAmount(holder.packageInfo.price, false);
			}
		});
	}

	/**
	 * Returns the first rule whose inclusive min..max range contains count, so list order decides
	 * overlaps. null means no rule applies, and callers then charge the plain unit price.
	 */
	private PayPackageRule findPackageRule(List<PayPackageRule> rules, int count) {
		for (int i = 0; i < rules.size(); ++i) {
			PayPackageRule rule = rules.get(i);
			if (count >= rule.min && count <= rule.max) {
				return rule;
			}
		}
		return null;
	}

	/**
	 * Adds the count row. The user picks a quantity between the smallest rule min (at least 1) and
	 * the largest rule max. The price is unit price × matching rule discount × count. The current
	 * count lives in pickTV's tag and in the shared packageCount and packagePrice fields.
	 */
	private void addRulePackageView(List<PayPackageRule> rules, double price, int pos) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.payment_package_item, null);
		ViewHolder holder = new ViewHolder(view);
		view.setTag(holder);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = ScreenUtils.dpToPx(5.0F, getResources());
		params.bottomMargin = ScreenUtils.dpToPx(5.0F, getResources());
		mPaymentPkgLayout.addView(view, params);

		int min = 0;
		int max = 0;
		for (int i = 0; i < rules.size(); ++i) {
			PayPackageRule rule = rules.get(i);
			// min is the smallest rule.min, clamped to at least 1 below.
			if (i == 0 || min > rule.min) {
				min = rule.min;
			}
			if (max < rule.max) {
				max = rule.max;
			}
		}
		// With an empty rule list, min becomes 1 and max stays 0, so neither button can change the
		// count.
		if (min < 1) {
			min = 1;
		}

		final int minimum = min;
		final int maximum = max;

		holder.line.setVisibility(View.GONE);
		holder.countTV.setVisibility(View.GONE);
		// The row starts at the minimum count, and the buttons step from the count stored in
		// pickTV's tag.
		packageCount = min;
		holder.pickTV.setTag(0);
		holder.discountTV.setVisibility(View.GONE);
		holder.toggleButton.setTag(pos);

		holder.pickTV.setText(String.format("%d幅", packageCount));
		holder.pickTV.setTag(packageCount);

		// Example: unit price 10, count 6 and a rule 6..10 with discount 0.8 give 10 × 0.8 × 6 =
		// 48.00.
		PayPackageRule rule = findPackageRule(rules, packageCount);
		if (rule != null) {
			packagePrice = price * rule.discount * packageCount;
		} else {
			packagePrice = price * packageCount;
		}
		holder.priceTV.setText(String.format("%.2f", packagePrice) + "元");

		// Selecting the count row unchecks the fixed rows, whose listeners set packageId and the
		// amount to their own values. It then calls updateAmount with packagePrice and clears
		// packageId last, so requestPrePay sends packageCount. Unchecking this row does nothing
		// here.
		holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int selectedPos = (int) buttonView.getTag();
				if (isChecked) {
					int cnt = mPaymentPkgLayout.getChildCount();
					for (int i = 0; i < cnt; ++i) {
						View view = mPaymentPkgLayout.getChildAt(i);
						ViewHolder holder = (ViewHolder) view.getTag();
						int pos = (int) holder.toggleButton.getTag();
						if (pos != selectedPos) {
							holder.toggleButton.setChecked(false);
							holder.toggleButton.setClickable(true);
							updateAmount(packagePrice, false);
						} else {
							holder.toggleButton.setClickable(false);
						}
					}
					packageId = "";
				}
			}
		});

		holder.pickerView.setVisibility(View.VISIBLE);
		// Steps down by one unless that would drop below minimum; a matching rule with a non-empty
		// name is shown as the discount label. The row is then checked if it is not already, which
		// runs the toggle listener above and selects count mode.
		holder.downBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int star = (int) holder.pickTV.getTag() - 1;

				if (star >= minimum) {
					holder.pickTV.setText(star + "幅");
					holder.pickTV.setTag(star);
					packageCount = star;
					PayPackageRule rule = findPackageRule(rules, star);
					if (rule != null) {
						packagePrice = price * rule.discount * star;
						holder.priceTV.setText(String.format("%.2f", packagePrice) + "元");
						if (TextUtils.isEmpty(rule.name)) {
							holder.discountTV.setVisibility(View.GONE);
						} else {
							holder.discountTV.setText(rule.name);
							holder.discountTV.setVisibility(View.VISIBLE);
						}

						updateAmount(packagePrice, false);
					} else {
						packagePrice = price * star;
						holder.priceTV.setText(String.format("%.2f", packagePrice) + "元");
						holder.discountTV.setVisibility(View.GONE);

						updateAmount(packagePrice, false);
					}
				}
				if (!holder.toggleButton.isChecked()) {
					holder.toggleButton.setChecked(true);
				}
			}
		});

		// Same as the down button, but bounded by maximum.
		holder.upBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int star = (int) holder.pickTV.getTag() + 1;

				if (star <= maximum) {
					holder.pickTV.setTag(star);
					holder.pickTV.setText(star + "幅");
					packageCount = star;
					PayPackageRule rule = findPackageRule(rules, star);
					if (rule != null) {
						packagePrice = price * rule.discount * star;
						holder.priceTV.setText(String.format("%.2f", packagePrice) + "元");
						if (TextUtils.isEmpty(rule.name)) {
							holder.discountTV.setVisibility(View.GONE);
						} else {
							holder.discountTV.setText(rule.name);
							holder.discountTV.setVisibility(View.VISIBLE);
						}

						updateAmount(packagePrice, false);
					} else {
						packagePrice = price * star;
						holder.priceTV.setText(String.format("%.2f", packagePrice) + "元");
						holder.discountTV.setVisibility(View.GONE);

						updateAmount(packagePrice, false);
					}
				}
				if (!holder.toggleButton.isChecked()) {
					holder.toggleButton.setChecked(true);
				}
			}
		});
	}

	/**
	 * analysisType 1 picks the auto lists and unit price; any other value picks the manual ones.
	 * Fixed rows get positions 0..n-1, and the count row, if rules exist, gets position n.
	 */
	public void showPayPackages(PayPackageRsp payPkgsRsp) {
		score = payPkgsRsp.score;
		List<PayPackage> autoPayPackage;
		List<PayPackageRule> autoPayPackageRule;
		double price;

		if (analysisType == 1) {
			autoPayPackage = payPkgsRsp.autoPayPackages;
			autoPayPackageRule = payPkgsRsp.autoPayPackageRules;
			price = payPkgsRsp.autoPrice;
		} else {
			autoPayPackage = payPkgsRsp.manualPayPackages;
			autoPayPackageRule = payPkgsRsp.manualPayPackageRules;
			price = payPkgsRsp.manualPrice;
		}

		if (autoPayPackage != null) {
			for (int i = 0; i < autoPayPackage.size(); ++i) {
				addPackageView(autoPayPackage.get(i), i);
			}
		}
		if (autoPayPackageRule != null) {
			addRulePackageView(autoPayPackageRule, price, autoPayPackage == null ? 0 : autoPayPackage.size());
		}

		// Example: 250 points read as 2.50 yuan.
		String sorce = "可用" + score + "积分抵用" + String.format("%.2f", score / 100.0f) + "元";
		mSorceTips.setText(sorce);

		// The first row starts out selected. Without packages or rules for the type there is none.
		View view = mPaymentPkgLayout.getChildAt(0);
		// A null view means the chosen type has neither packages nor rules, so nothing starts out
		// selected.
		if (view == null) {
			return;
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.toggleButton.setChecked(true);
		if (holder.packageInfo != null) {
			packageId = holder.packageInfo.id;
			updateAmount(holder.packageInfo.price, false);
		} else {
			// Without fixed packages the first row is the count row.
			updateAmount(packagePrice, false);
		}
	}

	/**
	 * The boolean parameter score hides the points field, which is read as this.score. Negative
	 * amounts are ignored. With the switch on, score/100 yuan is subtracted. If that exceeds the
	 * price, the total is 0 and only 100 × price points count as used; for example, price 3.00
	 * with 500 points pays 0.00 and uses 300. With the switch off, true adds usedScore/100 back;
	 * otherwise the price is shown unchanged.
	 */
	public void updateAmount(double selectedAmount, boolean score) {
		if (selectedAmount < 0) {
			return;
		}
		double price = selectedAmount;
		// 100积分抵1元
		double sorce = this.score / 100.0f;
		if (mSorceToggleBtn.isChecked()) {
			payAmount = price - sorce;
			if (payAmount < 0) {
				payAmount = 0;
				double usedSorce = 100.0 * price;
				usedScore = (int) usedSorce;
				String tips = "可用" + usedSorce + "积分抵用" + String.format("%.2f", price) + "元";
				mSorceTips.setText(tips);
			} else {
				usedScore = this.score;
				String tips = "可用" + this.score + "积分抵用" + String.format("%.2f", this.score / 100.0f) + "元";
				mSorceTips.setText(tips);
			}
		} else if (score) {

			payAmount = price + (double) (this.usedScore / 100.0f);
		} else {
			payAmount = price;
		}
		mPaymentAmoutTV.setText("支付金额：" + String.format("%.2f", payAmount) + "元");
	}

	/**
	 * Opens the screen expecting a result. The extras are the ones initData reads, and the result
	 * intent carries analysis_type.
	 */
	public static void start2(Activity context, String paintUrl, String paintName, String paintMood, int analysisType, int requestCode) {
		Intent starter = new Intent(context, PaymentActivity.class);
		starter.putExtra("PAINT_URL", paintUrl);
		starter.putExtra("PAINT_NAME", paintName);
		starter.putExtra("PAINT_MOOD", paintMood);
		starter.putExtra("ANALYSIS_TYPE", analysisType);
		context.startActivityForResult(starter, requestCode);
		context.overridePendingTransition(R.anim.activity_anim_up, R.anim.activity_anim_hide);
	}

	/**
	 * PayTask.payV2 blocks, so the SDK call runs on a new thread and PayRunnable posts the result
	 * back to the UI thread.
	 */
	public void payWithAliPayOrder(final String orderInfo, final String orderId) {

		Runnable payRunnable = new PayRunnable(this, orderInfo, orderId);

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * A non-empty packageId buys that fixed package, so the count goes out as 0; points usage is
	 * sent as 1 or 0. Status "3" finishes with RESULT_OK at once, with no payment step. Status "1"
	 * starts payment of the returned order id, through WeChat for payType "10" and Alipay
	 * otherwise. Any other status does nothing.
	 */
	public void requestPrePay(final int analysisType, int packageCount, boolean useScore, String packageId, final String payType) {
		if (!TextUtils.isEmpty(packageId)) {
			packageCount = 0;
		}

		ServiceFactory.payService().prePay(MyApplication.getInstance().getAccessToken(), analysisType,
				packageCount, useScore ? 1 : 0, packageId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.onErrorReturn(new Func1<Throwable, PrePayRsp>() {
					@Override
					public PrePayRsp call(Throwable throwable) {
						return null;
					}
				})
				.subscribe(new Action1<PrePayRsp>() {
					@Override
					public void call(PrePayRsp prePayRsp) {
						if (prePayRsp == null || prePayRsp.getCode() != 0) {
							showToast(prePayRsp == null ? "支付失败" : prePayRsp.msg);
						} else {
							FileLogger.writeLog("prepay: "+prePayRsp.getCode()+","+prePayRsp.msg+","+prePayRsp.status);
							if ("3".equals(prePayRsp.status)) {
								Intent intent = new Intent();
								// Reads the field, because the parameter analysisType hides it
								// inside this method.
								intent.putExtra("analysis_type", PaymentActivity.this.analysisType);
								setResult(RESULT_OK, intent);
								finish();
							} else if ("1".equals(prePayRsp.status)){
								if ("10".equals(payType)) {
									payWithWeChat(prePayRsp.id);
								} else {
									payWithAliPay(prePayRsp.id);
								}
							}
						}
					}
				});
	}

	/**
	 * Asks the server about the order. Only a zero code with status "3" finishes with RESULT_OK
	 * and analysis_type. An empty order id, an error or any other status leaves the screen open
	 * without a message.
	 */
	public void checkPayState(String orderId) {
		if (TextUtils.isEmpty(orderId)) {
			return;
		}
		ServiceFactory.payService().donePay(MyApplication.getInstance().getAccessToken(), orderId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.onErrorReturn(new Func1<Throwable, PayStateRsp>() {
					@Override
					public PayStateRsp call(Throwable throwable) {
						return null;
					}
				})
				.subscribe(new Action1<PayStateRsp>() {
					@Override
					public void call(PayStateRsp rsp) {
						if (rsp != null && rsp.getCode() == 0 && "3".equals(rsp.status)) {
							Intent intent = new Intent();
							intent.putExtra("analysis_type", analysisType);
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				});
	}
}
