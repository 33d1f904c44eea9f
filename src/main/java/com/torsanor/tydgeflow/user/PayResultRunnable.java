/*
 * Runs on the UI thread after an Alipay attempt. Result status "9000" asks the activity to confirm
 * the order with the server, and any other status shows a toast.
 */
package com.torsanor.tydgeflow.user;

import com.torsanor.tydgeflow.model.pay.AliPayResult;

class PayResultRunnable implements Runnable {
    final PayRunnable payRunnable;
    final AliPayResult result;

    PayResultRunnable(PayRunnable r, AliPayResult result) {
        payRunnable = r;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.getResultStatus().equals("9000")) {
            payRunnable.activity.checkPayState(payRunnable.orderId);
        } else {
            payRunnable.activity.showToast("支付未完成");
        }
    }
}
