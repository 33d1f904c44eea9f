/*
 * Declares the sign-in and verification endpoints as URL-encoded form POSTs returning rx
 * Observables. Login, registration, phone binding and third-party login yield AuthInfo. Logout,
 * password reset, mobile change and the code send and check calls yield a plain Result. Calls made
 * before a session exists, such as login, register, resetPassword and the token-less code calls,
 * identify the user by mobile or target fields instead of access_token.
 */
package com.torsanor.tydgeflow.api.service;

import com.torsanor.tydgeflow.model.Result;
import com.torsanor.tydgeflow.model.login.AuthInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * valid/send.json and valid/valid.json each have two methods, one with access_token and one
 * without. Retrofit sends only the annotated fields, so the choice of method decides whether a
 * token goes out. bindAccount takes platform as a primitive int, which is therefore always sent,
 * whereas thirdPartyLogin takes platform as a String.
 */
public interface AuthService {


    /*
     * 退出登录
     * */
    @FormUrlEncoded
    @POST("user/unauth.json")
    Observable<Result> logout(@Field("access_token") String accessToken);

    /*
     * 登录
     * */
    @FormUrlEncoded
    @POST("user/auth.json")
    Observable<AuthInfo> login(@Field("mobile") String mobile, @Field("password") String password);

    /*
     * 重置密码
     * */
    @FormUrlEncoded
    @POST("user/resetPassword.json")
    Observable<Result> resetPassword(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code);


    /*
    * 绑定手机、
    * */
    @FormUrlEncoded
    @POST("user/bind.json")
    Observable<AuthInfo> bindAccount(@Field("mobile") String mobile,
                                     @Field("code") String code, @Field("uid") String uid, @Field("platform") int platform);

    /*
     * 修改手机号
     * */
    @FormUrlEncoded
    @POST("user/changeMobile.json")
    Observable<Result> changeMobile(@Field("access_token") String accessToken, @Field("newMobile") String newMobile, @Field("newMobileCode") String newMobileCode, @Field("oldMobileCode") String oldMobileCode);

    /*
     * 第三方登录
     * */
    @FormUrlEncoded
    @POST("user/thirdAuth.json")
    Observable<AuthInfo> thirdPartyLogin(@Field("platform") String platform, @Field("uid") String uid, @Field("token") String token, @Field("nickname") String nickname, @Field("head") String head, @Field("content") String content);

    /*
     * 发送验证码
     * */
    @FormUrlEncoded
    @POST("valid/send.json")
    Observable<Result> sendValidCode(@Field("target") String target, @Field("type") String type);

    /*
     * 注册
     * */

    @FormUrlEncoded
    @POST("user/register.json")
    Observable<AuthInfo> register(@Field("mobile") String mobile,
                                  @Field("password") String password, @Field("code") String code);


    /*
     * 验证验证码
     * */
    @FormUrlEncoded
    @POST("valid/valid.json")
    Observable<Result> validateCode(@Field("access_token") String accessToken, @Field("target") String target, @Field("type") String type, @Field("code") String code);

    /*
     * 发送验证码
     * */
    @FormUrlEncoded
    @POST("valid/send.json")
    Observable<Result> sendValidCodeWithToken(@Field("access_token") String accessToken, @Field("target") String target, @Field("type") String type);

    /*
     * 验证验证码
     * */
    @FormUrlEncoded
    @POST("valid/valid.json")
    Observable<Result> validateCodeUnauth(@Field("target") String target, @Field("type") String type, @Field("code") String code);


}
