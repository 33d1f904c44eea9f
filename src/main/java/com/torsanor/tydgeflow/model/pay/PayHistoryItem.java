/*
 * One row of payment history, holding the points used, the total amount, the number of reports
 * bought, the payment method code, the order id, a type code and the creation time.
 */
package com.torsanor.tydgeflow.model.pay;

public class PayHistoryItem {
    public int score;            //积分
    public double amount; //总金额
    public int buyNum;//报告数
    public String payType;//支付方式
    public String orderId;//订单id
    public String type;
    public String createdtime;

    /**
     * Puts quotes around the string fields but not the numeric ones, so a null string prints as
     * 'null' with quotes.
     */
    @Override
    public String toString() {
        return "PayHistoryItem{" +
                "score=" + score +
                ", amount=" + amount +
                ", buyNum=" + buyNum +
                ", payType='" + payType + '\'' +
                ", orderId='" + orderId + '\'' +
                ", type='" + type + '\'' +
                ", createdtime='" + createdtime + '\'' +
                '}';
    }
}
