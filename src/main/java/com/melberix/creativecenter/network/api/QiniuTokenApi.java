/*
 * Declares Retrofit requests for a Qiniu upload token for a file path, each a GET with fixed
 * projectName and cdnName query values; the filePaths argument is appended as one more query
 * parameter.
 */
package com.melberix.creativecenter.network.api;

import com.melberix.creativecenter.utils.upload.GetQiniuResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 请求七牛上传令牌的服务。
 */

public interface QiniuTokenApi {

    /*
    这些请求相同，仅返回类型不同。
     */
    @GET("cdn/qi-niu/tokens/uploading?projectName=nemo_android_ios&cdnName=qiniu")
    Observable<GetQiniuResponse> fetchTokenObservableA(@Query("filePaths") String filePath);

    /**
     * Observable variants send the request when subscribed, so scheduling is left to the caller.
     */
    @GET("cdn/qi-niu/tokens/uploading?projectName=nemo_android_ios&cdnName=qiniu")
    Observable<GetQiniuResponse> fetchTokenObservableB(@Query("filePaths") String filePath);

    @GET("cdn/qi-niu/tokens/uploading?projectName=nemo_android_ios&cdnName=qiniu")
    Observable<GetQiniuResponse> fetchTokenObservableC(@Query("filePaths") String filePath);

    @GET("cdn/qi-niu/tokens/uploading?projectName=nemo_android_ios&cdnName=qiniu")
    Observable<GetQiniuResponse> fetchTokenObservableD(@Query("filePaths") String filePath);

    /**
     * Call variants send nothing until the caller runs execute or enqueue, and each Call object
     * can be run only once.
     */
    @GET("cdn/qi-niu/tokens/uploading?projectName=nemo_android_ios&cdnName=qiniu")
    Call<GetQiniuResponse> fetchTokenCallA(@Query("filePaths") String filePath);

    @GET("cdn/qi-niu/tokens/uploading?projectName=nemo_android_ios&cdnName=qiniu")
    Call<GetQiniuResponse> fetchTokenCallB(@Query("filePaths") String filePath);

    @GET("cdn/qi-niu/tokens/uploading?projectName=nemo_android_ios&cdnName=qiniu")
    Call<GetQiniuResponse> fetchTokenCallC(@Query("filePaths") String filePath);

    @GET("cdn/qi-niu/tokens/uploading?projectName=nemo_android_ios&cdnName=qiniu")
    Call<GetQiniuResponse> fetchTokenCallD(@Query("filePaths") String filePath);
}
