/*
 * Keeps only the resultStatus entry of a payment result map.
 */
package com.torsanor.tydgeflow.model.pay;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2. resultStatus is Alipay's status code, "9000" when the
 * payment went through on Alipay's side (the server's donePay is still asked afterwards).
 */
public class AliPayResult {
    private String resultStatus;

    /**
     * A null map leaves resultStatus null, as does a map without that entry.
     */
    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
