/*
 * Declares the artwork endpoints for reporting, acting on a report, listing, searching and
 * deleting works. Each is a URL-encoded form POST with the access token as its first field,
 * decoded into an rx Observable of the named model. Three methods post to the same
 * artwork/list.json: listArtworks and searchArtworks share one field set, and
 * listArtworksByShareStatus adds shareStatus. Retrofit leaves out any field whose argument is
 * null, so passing null for filters such as mood or the dates keeps them out of the request.
 */
package com.torsanor.tydgeflow.api.service;

import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.feed.HostAlbum;
import com.torsanor.tydgeflow.model.report.ReportRsp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The three list methods differ only in their Java names and in the optional shareStatus field, so
 * listArtworks and searchArtworks build identical requests from identical arguments. An empty
 * string, unlike null, is still sent as a field with no value, so an unused filter should be
 * passed as null.
 */
public interface ArtworkService {
    /*
     * 举报改作品
     * */
    @FormUrlEncoded
    @POST("artwork/report.json")
    Observable<ReportRsp> reportArtwork(@Field("access_token") String accessToken, @Field("artworkId") String artworkId);



    /*
    * 对作品举报表进行确认，隐藏或删除等操作
    * */
    @FormUrlEncoded
    @POST("artwork/comment.json")
    Observable<Result> commentOnReport(@Field("access_token") String accessToken, @Field("reportId") String reportId, @Field("commentResult") String commentResult, @Field("comment") String comment);

    /*
     * 查询用户作品列表
     * */
    @FormUrlEncoded
    @POST("artwork/list.json")
    Observable<HostAlbum> listArtworks(@Field("access_token") String accessToken, @Field("search") String search,
                                       @Field("thumbsUpOrder") String thumbsUpOrder, @Field("commentOrder") String commentOrder,
                                       @Field("reported") String reported, @Field("mood") String mood,
                                       @Field("pageNo") Integer pageNo, @Field("pageSize") Integer pageSize,
                                       @Field("beginDate") String beginDate, @Field("endDate") String endDate);

    /*
     * 查询用户作品列表
     * */
    @FormUrlEncoded
    @POST("artwork/list.json")
    Observable<HostAlbum> listArtworksByShareStatus(@Field("access_token") String accessToken, @Field("search") String search,
                                                    @Field("thumbsUpOrder") String thumbsUpOrder, @Field("commentOrder") String commentOrder,
                                                    @Field("reported") String reported, @Field("mood") String mood,
                                                    @Field("pageNo") Integer pageNo, @Field("pageSize") Integer pageSize,
                                                    @Field("beginDate") String beginDate, @Field("endDate") String endDate,
                                                    @Field("shareStatus") String shareStatus);

    /*
     * 根据作品名查询用户
     * */
    @FormUrlEncoded
    @POST("artwork/list.json")
    Observable<HostAlbum> searchArtworks(@Field("access_token") String accessToken, @Field("search") String search,
                                         @Field("thumbsUpOrder") String thumbsUpOrder, @Field("commentOrder") String commentOrder,
                                         @Field("reported") String reported, @Field("mood") String mood,
                                         @Field("pageNo") Integer pageNo, @Field("pageSize") Integer pageSize,
                                         @Field("beginDate") String beginDate, @Field("endDate") String endDate);

    /*
     * 删除用户作品
     * */
    @FormUrlEncoded
    @POST("artwork/delete.json")
    Observable<Result> deleteArtwork(@Field("access_token") String accessToken, @Field("artworkId") String artworkId);





}
