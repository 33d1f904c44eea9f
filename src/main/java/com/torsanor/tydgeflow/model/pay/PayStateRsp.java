/*
 * Response giving the state of a payment as a status code string.
 */
package com.torsanor.tydgeflow.model.pay;

import com.torsanor.tydgeflow.model.Result;

public class PayStateRsp extends Result {
    public static final String STATUS_WAIT = "1";//待支付
    public static final String STATUS_ING = "2";//支付中
    public static final String STATUS_SUC = "3";//支付成功
    public static final String STATUS_TIMEOUT = "4";//支付失败/超时
    /**
     * A string, so callers compare it to the constants with equals rather than ==.
     */
    public String status;//1,待支付,2,支付中,3,支付成功,4,支付失败/超时
}
