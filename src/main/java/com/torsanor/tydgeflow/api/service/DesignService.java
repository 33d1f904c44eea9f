/*
 * Declares the drawing endpoints for colours, pattern types and patterns, mood tags and saving a
 * finished work, each a URL-encoded form POST returning an rx Observable.
 */
package com.torsanor.tydgeflow.api.service;

import com.torsanor.tydgeflow.model.mood.MoodDataRsp;
import com.torsanor.tydgeflow.model.paint.ColorRsp;
import com.torsanor.tydgeflow.model.paint.NewPatternResult;
import com.torsanor.tydgeflow.model.paint.NewPatternTabResult;
import com.torsanor.tydgeflow.model.upload.SaveRsp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface DesignService {

    /*
     * 获取色彩
     * */
    @FormUrlEncoded
    @POST("color/list.json")
    Observable<ColorRsp> listColors(@Field("Authorization") String authorization);

    /*
     * 获取图纸原型
     * */
    @FormUrlEncoded
    @POST("design/list.json")
    Observable<NewPatternResult> listPatterns(@Field("access_token") String accessToken, @Field("typeId") String typeId);

    /*
     * 保存作品
     * */
    @FormUrlEncoded
    @POST("artwork/save.json")
    Observable<SaveRsp> saveArtwork(@Field("access_token") String accessToken, @Field("imageId") String imageId, @Field("name") String name, @Field("remark") String remark, @Field("mood") String mood, @Field("record") String record);

    /*
     * 获取心情标签列表
     * */
    @FormUrlEncoded
    @POST("mood/list.json")
    Observable<MoodDataRsp> listMoods(@Field("access_token") String accessToken);

    /*
     * 获取图纸类型
     * */
    @FormUrlEncoded
    @POST("design/types.json")
    Observable<NewPatternTabResult> listPatternTabs(@Field("access_token") String accessToken, @Field("chargingMode") String chargingMode);
}
