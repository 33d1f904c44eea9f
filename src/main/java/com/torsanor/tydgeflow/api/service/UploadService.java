/*
 * Declares one multipart POST to file/upload.json that sends the token and type as text parts and
 * the file as a MultipartBody.Part, with the reply decoded into UploadRsp.
 */
package com.torsanor.tydgeflow.api.service;

import com.torsanor.tydgeflow.model.upload.UploadRsp;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface UploadService {

    /*
     * 上传文件
     * */
    @Multipart
    @POST("file/upload.json")
    Observable<UploadRsp> uploadFile(@Part("access_token") RequestBody access_token, @Part("type") RequestBody type, @Part MultipartBody.Part file);
}
