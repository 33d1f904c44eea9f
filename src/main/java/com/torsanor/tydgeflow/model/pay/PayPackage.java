/*
 * One purchasable bundle, with an id, a count and a price.
 */
package com.torsanor.tydgeflow.model.pay;

public class PayPackage {
    public String id;
    public int num;
    public double price;
}
