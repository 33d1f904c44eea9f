/*
 * Shows the signed-in user's payment records in a list. onCreate binds the views, puts an empty
 * PaymentListAdapter on the ListView, then calls loadPayHistory. That request runs in the
 * background, returns on the main thread and hands the record list to the adapter through
 * setItems. The adapter keeps that list as its only state. It renders each row through a
 * ViewHolder kept in the row view's tag, choosing icon, label and text from the record's fields.
 */
package com.torsanor.tydgeflow.user;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.BaseActivity;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.pay.PayHistoryItem;
import com.torsanor.tydgeflow.model.pay.PayHistotyRsp;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.List;

public class PaymentHistoryActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    Button mBackBtn;

    @BindView(R.id.list_view)
    ListView mListView;

    PaymentListAdapter adapter;
    @OnClick({R.id.back_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_history);
        // Must follow setContentView, because binding looks up the annotated ids in the inflated
        // layout.
        ButterKnife.bind(this);

        // The adapter must exist before loadPayHistory starts, since the result callback calls
        // adapter.setItems.
        adapter = new PaymentListAdapter(PaymentHistoryActivity.this);
        mListView.setAdapter(adapter);

        loadPayHistory();
    }

    private void loadPayHistory() {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callback can touch the adapter and show toasts. Any error becomes a null response
        // through onErrorReturn.
        ServiceFactory.payService()
                .listOrders(MyApplication.getInstance().getAccessToken(), 0, 100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Func1<Throwable, PayHistotyRsp>() {
                    @Override
                    public PayHistotyRsp call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribe(new Action1<PayHistotyRsp>() {
                    @Override
                    public void call(PayHistotyRsp payHistotyRsp) {
                        Log.d("PaymentHistoryActivity", "payHistotyRsp " + payHistotyRsp);
                        // A code of 0 counts as success. A null or empty list then leaves the
                        // adapter as it was, still showing nothing.
                        if (payHistotyRsp != null && payHistotyRsp.getCode() == 0) {
                            if (payHistotyRsp.list != null && payHistotyRsp.list.size() > 0) {
                                Log.d("PaymentHistoryActivity", "payHistotyRsp " + payHistotyRsp.list.size());
                                adapter.setItems(payHistotyRsp.list);
                            }
                        } else {
                            // A non-zero code shows the server's msg. A null response, which is
                            // how errors arrive, shows nothing at all.
                            if (payHistotyRsp != null) {
                                showToast(payHistotyRsp.msg);
                            }
                        }

                    }
                });
    }
    public class PaymentListAdapter extends BaseAdapter {
        List<PayHistoryItem> items;
        Context context;

        public PaymentListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Stores the given list itself, not a copy, and notifies the ListView so it asks for the
         * count and rows again.
         */
        public void setItems(List<PayHistoryItem> items) {
            this.items = items;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Until setItems is called the list is null and the ListView shows zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public PayHistoryItem getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, so an id follows the position, not the record,
            // when the list is replaced.
            return position;
        }

        //创建一个 ViewHolder 类来对控件进行实例化
        public class ViewHolder {
            @BindView(R.id.icon)
            public ImageView iconView;
            @BindView(R.id.content)
            public TextView contentView;

            @BindView(R.id.name)
            public TextView payNameView;

            @BindView(R.id.date)
            public TextView dataView;

            @BindView(R.id.price)
            public TextView priceView;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PayHistoryItem item = getItem(position);
            ViewHolder viewHolder = null;
            // A new row view is inflated only when the ListView has none to recycle. The holder
            // stored as its tag saves finding the five child views again on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.payment_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Only payType "10" gets the wechat icon and label. Every other value, null included,
            // falls to the alipay icon and label.
            if ("10".equals(item.payType)) {
                viewHolder.iconView.setImageResource(R.drawable.icon_paytype_wechat);
                viewHolder.payNameView.setText("微信支付");
            } else
            {
                viewHolder.iconView.setImageResource(R.drawable.icon_paytype_alipay);
                viewHolder.payNameView.setText("支付宝");
            }
            String content;
            // Only type "1" reads as a purchase of system analysis counts. Any other type is shown
            // as manual analysis counts, with buyNum placed in the text.
            if ("1".equals(item.type)) {
                content = "购买" + item.buyNum + "次系统分析次数";
            } else {
                content = "购买" + item.buyNum + "次人工分析次数";
            }
            // The amount is widened to double and negated, so an amount of 5 shows as "-5.0".
            viewHolder.priceView.setText(String.valueOf( 1.0 * item.amount * -1));
            viewHolder.contentView.setText(content);
            viewHolder.dataView.setText(item.createdtime);

            return convertView;
        }
    }
}
