/*
 * String codes for payment method and analysis type, compared as strings rather than numbers.
 * Method codes use two digits and analysis codes use one digit.
 */
package com.torsanor.tydgeflow.model.pay;

public class PayConstants {
    public static final String PAY_TYPE_SORCE = "00";//积分
    public static final String PAY_TYPE_WECHET = "10";//微信
    public static final String PAY_TYPE_ALIPAY = "20";//支付宝
    public static final String PAY_TYPE_APPLE = "30";//苹果

    public static final String PAY_AUTO_ANALYSIS = "1";//自分析
    public static final String PAY_MAN_ANALYSIS = "2";//人工分析
}
