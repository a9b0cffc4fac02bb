/*
 * Retrofit interface of GET endpoints for the theme material list, base material, material version
 * and per-package info, resolved against the client's base URL. Each returns an RxJava Observable
 * of the full Response, so a ResponseObserver can inspect the status and error body.
 */
package com.melberix.creativecenter.material;

import com.melberix.creativestore.bean.BaseMaterialInfo;
import com.melberix.creativestore.bean.ThemeMaterialInfo;
import com.melberix.creativestore.bean.ThemeMaterialList;
import com.melberix.creativestore.bean.ThemeMaterialVersionInfo;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MaterialApi {

    @GET("creation-tools/material/list")
    Observable<Response<ThemeMaterialList>> getThemeMaterialList();

    // 基础素材
    @GET("creation-tools/material/base")
    Observable<Response<BaseMaterialInfo>> getBaseMaterial();
    /**
     * The overseas variant; it asks the one configured server (BuildConfig.SERVER_URL) as well.
     */
    @GET("creation-tools/material/base")
    Observable<Response<BaseMaterialInfo>> getBaseMaterialByUrl();

    @GET("creation-tools/material/version")
    Observable<Response<ThemeMaterialVersionInfo>> getThemeMaterialVersion();

    /**
     * packageId is sent as a query parameter, for example package_id=12.
     */
    @GET("creation-tools/material/info")
    Observable<Response<ThemeMaterialInfo>> getThemeMaterialInfo(@Query("package_id") long packageId);
}
