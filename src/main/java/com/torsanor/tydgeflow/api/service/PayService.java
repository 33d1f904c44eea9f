/*
 * Declares the order and payment endpoints as URL-encoded form POSTs returning rx Observables.
 * prePay opens an order from a package id, a count and a score choice. The two provider-specific
 * pay calls and donePay each identify an order by an orderId field, and listOrders pages through
 * past orders. Artwork analysis and buying goods also post through this interface.
 */
package com.torsanor.tydgeflow.api.service;

import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.analysis.AnalysisRsp;
import com.torsanor.tydgeflow.model.pay.AliPayRsp;
import com.torsanor.tydgeflow.model.pay.PayHistotyRsp;
import com.torsanor.tydgeflow.model.pay.PayStateRsp;
import com.torsanor.tydgeflow.model.pay.PrePayRsp;
import com.torsanor.tydgeflow.model.pay.WeChatPayRsp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The int parameters are primitives, so they are always sent and cannot be left out by passing
 * null; a caller who means none for useScore must pass a number explicitly. Paging here uses int,
 * while SocialService pages with Strings.
 */
public interface PayService {

    /*
     * 获取历史记录
     * */
    @FormUrlEncoded
    @POST("order/list.json")
    Observable<PayHistotyRsp> listOrders(@Field("access_token") String accessToken,
                                         @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /*
     * 支付
     * */
    @FormUrlEncoded
    @POST("pay/prePay.json")
    Observable<PrePayRsp> prePay(@Field("access_token") String accessToken, @Field("type") int type,
                                 @Field("buyNum") int buyNum, @Field("useScore") int useScore,
                                 @Field("payPackageId") String packageId);

    /*
     * 支付成功
     * */
    @FormUrlEncoded
    @POST("pay/donePay.json")
    Observable<PayStateRsp> donePay(@Field("access_token") String accessToken,
                                    @Field("orderId") String orderId);

    /*
     * 分析作品心理
     * */
    @FormUrlEncoded
    @POST("artwork/analysis.json")
    Observable<AnalysisRsp> analyzeArtwork(@Field("access_token") String accessToken,
                                           @Field("artworkId") String artworkId, @Field("type") int type);

    /*
     * 购买物品
     * */
    @FormUrlEncoded
    @POST("pay/buy.json")
    Observable<Result> buyGoods(@Field("access_token") String accessToken, @Field("goodIds") String goodIds, @Field("type") String type);

    /*
     * 支付宝支付
     * */
    @FormUrlEncoded
    @POST("pay/alipay.json")
    Observable<AliPayRsp> alipay(@Field("access_token") String accessToken, @Field("orderId") String orderId);

    /*
     * 微信支付
     * */
    @FormUrlEncoded
    @POST("pay/weixinPay.json")
    Observable<WeChatPayRsp> weixinPay(@Field("access_token") String accessToken, @Field("orderId") String orderId);
}
