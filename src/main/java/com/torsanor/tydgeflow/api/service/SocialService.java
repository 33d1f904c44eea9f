/*
 * Declares the social endpoints for friends and friend requests, user cards, comments, likes,
 * collections, sharing and the friend artwork feed. Each is a URL-encoded form POST that carries
 * the access token and returns an rx Observable. ServiceFactory builds this proxy without the
 * shared OkHttp client, so these requests run on a client of their own. Their JSON replies still
 * pass through the same Gson converter and RxJava adapter as the other services.
 */
package com.torsanor.tydgeflow.api.service;

import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.friend.CommentList;
import com.torsanor.tydgeflow.model.friend.ContactResult;
import com.torsanor.tydgeflow.model.friend.FriendArtWorkList;
import com.torsanor.tydgeflow.model.friend.FriendCard;
import com.torsanor.tydgeflow.model.friend.NewFriendResult;
import com.torsanor.tydgeflow.model.friend.SearchFriendResult;
import com.torsanor.tydgeflow.model.friend.SocialStatus;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * changeCollect, changeThumbsUp, changeFriendApply and shareArtwork take the new state as a String
 * field rather than a boolean, so the caller supplies it as text. Paging values here are Strings
 * too, and listCollects sends pageNo with no pageSize. Passing null for addArtworkComment's
 * parentCommentId makes Retrofit omit that field. social/friendsApplys.json is also declared in
 * AccountService, which returns a Call rather than an Observable.
 */
public interface SocialService {

    /*
     * 获取软件已有属性状态
     * */
    @FormUrlEncoded
    @POST("social/status.json")
    Observable<SocialStatus> getSocialStatus(@Field("access_token") String accessToken, @Field("artworkId") String artworkId);

    /*
    * 处理好友申请
    * */
    @FormUrlEncoded
    @POST("social/changeFriendsApply.json")
    Observable<Result> changeFriendApply(@Field("access_token") String accessToken, @Field("applyId") String applyId, @Field("status") String status);

    /*
     * 添加台词
     * */
    @FormUrlEncoded
    @POST("social/addComment.json")
    Observable<Result> addArtworkComment(@Field("access_token") String accessToken, @Field("artworkId") String artworkId, @Field("content") String content, @Field("parentCommentId") String parentCommentId);

    /*
     * 获取朋友作品
     * */
    @FormUrlEncoded
    @POST("social/artworks.json")
    Observable<FriendArtWorkList> listFriendArtworks(@Field("access_token") String accessToken, @Field("search") String search,
                                                     @Field("time") String time, @Field("beginDate") String beginDate, @Field("endDate") String endDate,
                                                     @Field("thumbsUpOrder") String thumbsUpOrder, @Field("commentOrder") String commentOrder,
                                                     @Field("pageNo") Integer pageNo, @Field("pageSize") Integer pageSize);

    /*
     * 获取用户相关信息
     * */
    @FormUrlEncoded
    @POST("social/userSocialInfo.json")
    Observable<FriendCard> getUserSocialInfo(@Field("access_token") String accessToken, @Field("userId") String userId);

    /*
     * 修改收藏作品
     * */
    @FormUrlEncoded
    @POST("social/changeCollect.json")
    Observable<Result> changeCollect(@Field("access_token") String accessToken, @Field("artworkId") String artworkId, @Field("status") String status);

    /*
     * 分享和取消分享作品
     * */
    @FormUrlEncoded
    @POST("social/share.json")
    Observable<Result> shareArtwork(@Field("access_token") String accessToken, @Field("artworkId") String artworkId, @Field("shared") String shared, @Field("idea") String idea);

    /*
     * 收藏作品列表
     * */
    @FormUrlEncoded
    @POST("social/collects.json")
    Observable<FriendArtWorkList> listCollects(@Field("access_token") String accessToken, @Field("pageNo") String pageNo);

    /*
     * 新朋友申请列表
     * */
    @FormUrlEncoded
    @POST("social/friendsApplys.json")
    Observable<NewFriendResult> listFriendApplies(@Field("access_token") String accessToken, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /*
     * 台词列表
     * */
    @FormUrlEncoded
    @POST("social/comments.json")
    Observable<CommentList> listComments(@Field("access_token") String accessToken, @Field("artworkId") String artworkId, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /*
     * 好友列表
     * */
    @FormUrlEncoded
    @POST("social/myFriends.json")
    Observable<ContactResult> listFriends(@Field("access_token") String accessToken);

    /*
     * 添加好友
     * */
    @FormUrlEncoded
    @POST("social/addFriends.json")
    Observable<Result> addFriend(@Field("access_token") String accessToken, @Field("userId") String userId);

    /*
     * 改变"赞"状态
     * */
    @FormUrlEncoded
    @POST("social/changeThumbsUp.json")
    Observable<Result> changeThumbsUp(@Field("access_token") String accessToken, @Field("artworkId") String artworkId, @Field("status") String status);

    /*
     * 查找好友
     * */
    @FormUrlEncoded
    @POST("social/search.json")
    Observable<SearchFriendResult> searchFriends(@Field("access_token") String accessToken, @Field("search") String search, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    /*
     * 删除评论
     * */
    @FormUrlEncoded
    @POST("social/deleteComment.json")
    Observable<Result> deleteComment(@Field("access_token") String accessToken, @Field("commentId") String commentId);

}
