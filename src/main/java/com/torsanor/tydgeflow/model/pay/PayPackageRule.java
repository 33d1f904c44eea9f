/*
 * Discount rule that applies over a range of item counts, from min to max.
 */
package com.torsanor.tydgeflow.model.pay;

public class PayPackageRule {
    public String name;
    public int min;//条数最少
    public int max;//条数最多
    public double discount;//折扣
}
