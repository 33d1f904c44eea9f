/*
 * Fields returned by the server to start a WeChat payment, including the prepay id, app id, nonce,
 * timestamp and sign.
 */
package com.torsanor.tydgeflow.model.pay;

import com.torsanor.tydgeflow.model.Result;

public class WeChatPayRsp extends Result {

    public String prepayid;

    public String appid;

    public String noncestr;

    //微信支付商户号
    public String partnerid;

    //扩展字段
    public String packageName;

    public String timestamp;

    public String sign;
}
