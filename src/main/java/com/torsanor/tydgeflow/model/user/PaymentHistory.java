package com.torsanor.tydgeflow.model.user;

/*
    支付历史记录
 */
public class PaymentHistory {
}
