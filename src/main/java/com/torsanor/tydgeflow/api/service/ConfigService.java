package com.torsanor.tydgeflow.api.service;

import com.torsanor.tydgeflow.model.general.Config;
import com.torsanor.tydgeflow.model.general.VersionInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ConfigService {

    @FormUrlEncoded
    @POST("config.json")
    Observable<Config> getConfig(@Field("access_token") String accessToken);

    /**
     * Sends no access_token; the app's version goes out as the form field v.
     */
    @FormUrlEncoded
    @POST("version.json")
    Observable<VersionInfo> getVersionInfo(@Field("v") String version, @Field("os") String os);

}
