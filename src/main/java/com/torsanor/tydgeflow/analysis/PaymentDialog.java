/*
 * View holder for a payment choice dialog: three package rows with selection icons, commodity and
 * money texts, WeChat and Alipay rows with selection icons, a submit button and a tips text.
 * PaymentDialog_ViewBinding fills these fields from a view and sends clicks on six of them to
 * onClick.
 */
package com.torsanor.tydgeflow.analysis;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsanor.tydgeflow.R;

public class PaymentDialog extends Dialog {

    /**
     * Container the binding requires; it gets no click listener.
     */
    @BindView(R.id.container_view)
    View contentView;
    @BindView(R.id.package1_btn)
    View mPackage1Btn;
    @BindView(R.id.package2_btn)
    View mPackage2Btn;
    @BindView(R.id.package3_btn)
    View mPackage3Btn;
    @BindView(R.id.package1_select_icon)
    ImageView mPackage1SelectedIcon;
    @BindView(R.id.package2_select_icon)
    ImageView mPackage2SelectedIcon;
    @BindView(R.id.package3_select_icon)
    ImageView mPackage3SelectedIcon;
    @BindView(R.id.commodity_text)
    TextView mCommodityText;
    @BindView(R.id.money_text)
    TextView mMoneyText;
    @BindView(R.id.wechat_layout)
    View mWechatView;
    @BindView(R.id.alipay_layout)
    View mAlipayView;
    @BindView(R.id.wechat_selected_icon)
    ImageView mWechatSelectedIcon;
    @BindView(R.id.alipay_selected_icon)
    ImageView mAlipaySelectedIcon;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.payment_tips)
    TextView mPayTips;

    /**
     * The icons and texts are left out of this id list, so through the binding only the three
     * package rows, the two payment rows and submit are clickable.
     */
    @OnClick({R.id.package1_btn, R.id.package2_btn, R.id.package3_btn, R.id.wechat_layout, R.id.alipay_layout, R.id.submit_btn})
    public void onClick(View v) {
        // Always throws a NullPointerException
        throw null;
    }

    protected PaymentDialog() {
        super(null);
    }
}
