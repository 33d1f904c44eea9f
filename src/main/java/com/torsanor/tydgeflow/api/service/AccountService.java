/*
 * Declares the account endpoints that Retrofit turns into requests. Each method posts a
 * URL-encoded form whose field names come from its @Field annotations, to a path relative to the
 * base URL set in ServiceFactory. Most methods return an rx Observable, which sends the request on
 * subscribe. The score calendar, friend-application and message lists instead return retrofit2
 * Call, which the caller must run with execute() or enqueue().
 */
package com.torsanor.tydgeflow.api.service;

import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.friend.NewFriendResult;
import com.torsanor.tydgeflow.model.pay.PayPackageRsp;
import com.torsanor.tydgeflow.model.user.MoodCurveRsp;
import com.torsanor.tydgeflow.model.user.NoticeMsgRsp;
import com.torsanor.tydgeflow.model.user.UserInfo;
import com.torsanor.tydgeflow.model.user.msg.NewMsgRsp;
import com.torsanor.tydgeflow.model.user.msg.ScoreMsgRsp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AccountService {

    /*
     * 消息列表
     * */
    @FormUrlEncoded
    @POST("user/messages.json")
    Observable<NoticeMsgRsp> listNotices(@Field("access_token") String accessToken,
                                         @Field("pageNo") Integer pageNo, @Field("pageSize") Integer pageSize);

    /*
     * 更改用户信息
     * */
    @FormUrlEncoded
    @POST("user/update.json")
    Observable<Result> updateUser(@Field("access_token") String accessToken, @Field("name") String name, @Field("headImageId") String headImageId
            , @Field("sex") Integer sex, @Field("age") Integer age, @Field("province") String province, @Field("city") String city, @Field("area") String area);

    /*
     * 小月分值月历
     * */
    @FormUrlEncoded
    @POST("user/scoreMonthStat.json")
    Call<ScoreMsgRsp> listScoreMonths(@Field("access_token") String accessToken, @Field("yearMonth") String yearMonth);

    /*
     * 获取新朋友申请
     * */
    @FormUrlEncoded
    @POST("social/friendsApplys.json")
    Call<NewFriendResult> listNewFriends(@Field("access_token") String accessToken, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);


    /*
     * 消息列表
     * */
    @FormUrlEncoded
    @POST("user/messages.json")
    Call<NewMsgRsp> listMessages(@Field("access_token") String accessToken, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize, @Field("type") String type);

    /*
     * 获取所有支付间隔列表
     * */
    @FormUrlEncoded
    @POST("pay/payPackage.json")
    Observable<PayPackageRsp> listPayPackages(@Field("access_token") String accessToken);

    /*
     * 获取用户信息
     * */
    @FormUrlEncoded
    @POST("user/info.json")
    Observable<UserInfo> getUserInfo(@Field("access_token") String accessToken);


    /*
     * 获取情绪使用频率
     * */
    @FormUrlEncoded
    @POST("user/moodFrequency.json")
    Observable<MoodCurveRsp> getMoodCurve(@Field("access_token") String accessToken, @Field("beginTime") String beginTime, @Field("endTime") String endTime);
}
