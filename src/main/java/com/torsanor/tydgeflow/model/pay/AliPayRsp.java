/*
 * Response type for Alipay payment that adds one string body to the shared Result fields.
 */
package com.torsanor.tydgeflow.model.pay;

import com.torsanor.tydgeflow.model.Result;

public class AliPayRsp extends Result {
    public String body;
}
