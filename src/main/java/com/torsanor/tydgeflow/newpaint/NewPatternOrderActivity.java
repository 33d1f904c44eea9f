/*
 * Shows a checkout panel for the pattern order items passed in the launching Intent and submits
 * their purchase. onCreate binds the views, then loadOrderItems inflates one row per item, sums
 * the prices into the total labels and joins every item id into the comma-separated itemIds
 * string. Tapping pay calls pay(), which sends itemIds with the user's access token to the payment
 * service and, on the main thread, reveals a result panel through showPayResult. The result
 * button's tag, set by showPayResult, tells onClick whether to close the screen or just hide the
 * panel again.
 */
package com.torsanor.tydgeflow.newpaint;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.request.RequestOptions;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.ImageLoader;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.util.ScreenUtils;
import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.paint.OrderItem;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class NewPatternOrderActivity extends BaseActivity {

    @BindView(R.id.order_close_btn)
    ImageView mCloseBtn;
    @BindView(R.id.order_info_view)
    LinearLayout mOrderInfoContainer;
    @BindView(R.id.order_pay_tips)
    TextView mPayTip;
    @BindView(R.id.pay_btn)
    TextView mPayBtn;
    @BindView(R.id.order_discount_info)
    TextView mDiscountInfo;
    @BindView(R.id.order_price_tv)
    TextView mPriceTV;

    @BindView(R.id.order_pay_result_view)
    View mResultView;
    @BindView(R.id.order_pay_result_tips)
    TextView mResultTips;
    @BindView(R.id.order_pay_result_btn)
    Button mResultBtn;
    /**
     * Comma-separated ids of every pattern in the order, built by loadOrderItems and sent by pay;
     * stays null when the Intent carries no items.
     */
    String itemIds;

    /**
     * Reads the "orderItems" parcelable list from the launching Intent and fills
     * mOrderInfoContainer, so it must run after ButterKnife.bind has set the view fields.
     */
    private void loadOrderItems() {
        Intent dataIntent = getIntent();
        List<OrderItem> orderItems = dataIntent.getParcelableArrayListExtra("orderItems");
        StringBuilder ids = new StringBuilder();
        double totalPrice = 0d;
        if (orderItems != null && orderItems.size() > 0) {
            for (int i = 0; i < orderItems.size(); i++) {
                OrderItem orderItem = orderItems.get(i);
                // Inflated with no parent, so the layout params built below decide the row's size:
                // full width, 30dp tall, with a 20dp gap above.
                View itemView = LayoutInflater.from(this).inflate(R.layout.new_patter_order_item, null);
                ImageView typeIcon = itemView.findViewById(R.id.item_type_icon);
                TextView typeName = itemView.findViewById(R.id.item_type_name);
                TextView num = itemView.findViewById(R.id.item_count_tv);
                TextView price = itemView.findViewById(R.id.item_price_tv);

                ImageLoader.with(this).load(orderItem.typeUrl).apply(RequestOptions.centerCropTransform()).into(typeIcon);
                typeName.setText(orderItem.typeName);
                num.setText(String.format("已选%d个图案", orderItem.count));
                price.setText(String.format("%.2f币", orderItem.price));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dpToPx(30.0F, getResources()));
                layoutParams.topMargin = ScreenUtils.dpToPx(20.0F, getResources());
                // The total adds each item's price field once as stored, not multiplied by count;
                // e.g. prices 1.5 and 2.0 give 3.50 in both labels.
                totalPrice += orderItem.price;

                mOrderInfoContainer.addView(itemView, layoutParams);

                // Every id gets a trailing comma; e.g. ids [a, b] then [c] give "a,b,c," before
                // the cut below.
                for (String item : orderItem.ids) {
                    ids.append(item).append(",");
                }
            }
            itemIds = ids.toString();
            // Drops the final comma, giving "a,b,c"; the length check skips this when no item had
            // ids, leaving an empty string.
            if (itemIds.length() > 0) {
                itemIds = itemIds.substring(0, itemIds.length() - 1);
            }
        }
        // Runs even when the list is missing or empty, so both labels then read 0.00.
        mPriceTV.setText(String.format("合计：%.2f币", totalPrice));
        mPayTip.setText(String.format("还需支付%.2f币", totalPrice));
    }

    /**
     * The no-title request comes before setContentView because Android needs window features set
     * before content is added; binding must precede loadOrderItems, which uses the bound views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_pattern_order_page);
        ButterKnife.bind(this);

        loadOrderItems();
    }

    /**
     * Dims the pay and result buttons to half opacity while pressed and restores them on release
     * or cancel; returning false leaves the event unconsumed, so the click listener still fires.
     */
    @OnTouch({R.id.pay_btn, R.id.order_pay_result_btn})
    public boolean onViewTouch(View view, MotionEvent motionEvent) {
        if (view != null) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    view.setAlpha(0.5f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    view.setAlpha(1.0f);
                    break;
            }
        }
        return false;
    }

    /**
     * After the switch, a Boolean tag on the clicked view chooses between finishing and hiding the
     * result panel, and a view with no tag just returns; showPayResult sets this tag on the result
     * button, while the result tips text hits default and returns at once.
     */
    @OnClick({R.id.order_close_btn, R.id.pay_btn,R.id.order_pay_result_btn,R.id.order_pay_result_tips})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_close_btn:
                finish();
                break;
            case R.id.pay_btn:
                pay();
                break;
            case R.id.order_pay_result_btn:
                break;
            default:
                return;
        }
        Boolean isJumpTag = (Boolean) view.getTag();
        if (isJumpTag == null) {
            return;
        }
        if (isJumpTag) {
            finish();
        } else {
            mResultView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the result panel and tags its button for onClick: true on success makes the button
     * finish the screen, false on failure only hides the panel so the user can try again.
     */
    public void showPayResult(boolean isSuc) {
        if (isSuc) {
            mResultTips.setText(R.string.pattern_pay_suc_tips);
            mResultBtn.setText("返回绘画");
            mResultBtn.setTag(true);
        } else {
            mResultTips.setText(R.string.pattern_pay_fail_tips);
            mResultBtn.setText("确定");
            mResultBtn.setTag(false);
        }
        mResultView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a progress dialog, then posts itemIds with the access token and the fixed argument
     * "2"; the request runs on the IO scheduler and callbacks arrive on the main thread, where
     * views can be touched.
     */
    public void pay() {
        showProgress("正在支付");
        ServiceFactory.payService().buyGoods(MyApplication.getInstance().getAccessToken(),itemIds,"2")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request that fails, e.g. through a network error, shows the failure panel.
                        dismissProgress();
                        showPayResult(false);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Result result) {
                        dismissProgress();

                        // Only a non-null result with code 0 counts as success; any other code, or
                        // a null result, shows the failure panel and logs the result.
                        if(result != null && result.getCode() ==0) {
                            showPayResult(true);
                        } else {
                            showPayResult(false);
                            Log.d("NewPatternOrderActivity", "pay: "+result);
                        }
                    }
                });
    }
}
