/*
 * Calls the Alipay SDK on a worker thread and wraps its raw result map in an AliPayResult. It
 * hands that result to PayResultRunnable on the activity's UI thread.
 */
package com.torsanor.tydgeflow.user;

import com.alipay.sdk.app.PayTask;
import com.torsanor.tydgeflow.model.pay.AliPayResult;

import java.util.Map;

class PayRunnable implements Runnable {
    final PaymentActivity activity;
    final String orderInfo;
    final String orderId;

    PayRunnable(PaymentActivity activity, String orderInfo, String orderId) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        PayTask task = new PayTask(activity);
        // payV2 blocks until the payment flow ends, so the result reaches the UI only through
        // runOnUiThread below.
        Map<String, String> result = task.payV2(orderInfo, true);

        AliPayResult aptResult = new AliPayResult(result);
        activity.runOnUiThread(new PayResultRunnable(this, aptResult));
    }
}
