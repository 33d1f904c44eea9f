package com.torsanor.tydgeflow.model.pay;

import com.torsanor.tydgeflow.model.Result;

/**
 * Pre-order built before paying. Status constants repeat PayStateRsp, and pay and analysis codes
 * repeat PayConstants without the score code.
 */
public class PrePayRsp extends Result {
    public int score;//积分
    /**
     * scoreAmount is an int, while totalAmount and amount are doubles.
     */
    public int scoreAmount;//积分抵扣的金额
    public double totalAmount;        //总金额
    public int payType; //支付方式 00 积分 10 微信 20 支付宝 30 苹果
    public int type;//支付类型 1 自分析，2 人工分析
    public String payIp;//用户Ip
    public String userId;               //用户id
    public double discount;//折扣
    public double amount;//支付金额
    public int buyNum;//数量
    public String payPackageId;//购买套餐id
    public String id;                   //预订单id
    public String createdtime;
    public String status;

    public static final String STATUS_WAIT = "1";//待支付
    public static final String STATUS_ING = "2";//支付中
    public static final String STATUS_SUC = "3";//支付成功
    public static final String STATUS_TIMEOUT = "4";//支付失败/超时
    public static final String WECHAT_PAY = "10";//微信
    public static final String ALIPAY_PAY = "20";//支付宝
    public static final String APPLE_PAT = "30";//苹果
    public static final String AUTO_ANALYSIS = "1";//自分析
    public static final String MANUAL_ANALYSIS = "2";//人工分析
}
