/*
 * Pricing data for both analysis kinds. For each kind it holds a unit price, the bundles on offer,
 * the discount rules and the remaining count, plus the current and historical points.
 */
package com.torsanor.tydgeflow.model.pay;

import com.torsanor.tydgeflow.model.Result;

import java.util.List;

public class PayPackageRsp extends Result {
    public int score;//积分
    public double autoPrice;//自分析价格
    public double manualPrice;//人工分析价格
    public List<PayPackage> autoPayPackages;//自分析购买套餐
    public List<PayPackage> manualPayPackages;//人工分析购买套餐
    /**
     * Each PayPackageRule gives a count range from min to max and the discount that applies inside
     * that range.
     */
    public List<PayPackageRule> autoPayPackageRules;//自分析规则
    public List<PayPackageRule> manualPayPackageRules;//人工分析规则
    public int historyScore;//历史积分
    public int autoSurplus;//自分析剩余条数
    public int manualSurplus;//人工分析剩余条数
}
