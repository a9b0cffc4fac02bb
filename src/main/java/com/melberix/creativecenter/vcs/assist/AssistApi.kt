/*
 * Declares the Retrofit endpoints for working together on a work: listing and deleting assistants,
 * generating a code, copying a work up and applying it, fetching a recovery copy and updating the
 * code status. Each call returns an RxJava Observable of Response. Non-2xx replies arrive as
 * Response values that callers must check, while transport failures come through onError. The
 * leading slash in each path makes Retrofit resolve it from the base URL's host root.
 * AssistRepository builds the bodies and query values passed here.
 */
package com.melberix.creativecenter.vcs.assist

import com.melberix.creativecenter.vcs.bean.ApplyWorkBean
import com.melberix.creativecenter.vcs.bean.AssistCodeBean
import com.melberix.creativecenter.vcs.bean.AssistInfosBean
import com.melberix.creativecenter.vcs.bean.RecoverInfoBean
import com.melberix.creativecenter.vcs.bean.SyncWorkBean
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface AssistApi {

    /**
     *  应用已拷贝的作品
     */
    @POST("/creation-tools/assist/applyWork")
    fun applyWork(@Body applyBody: ApplyWorkBean): Observable<Response<String>>

    /**
     *  删除协作者
     */
    @DELETE("/creation-tools/assist/deleteAssistant")
    fun deleteAssistant(@Query("assistant_id") assistantId: String): Observable<Response<String>>

    /**
     *  获取协作者列表
     */
    @GET("/creation-tools/assist/list")
    fun getAssistList(@Query("work_id") workId: String): Observable<Response<AssistInfosBean>>

    /**
     *  获取咪口令
     */
    @POST("/creation-tools/assist/generateMiaoCode")
    fun generateMiaoCode(@Body map: Map<String, String>): Observable<Response<AssistCodeBean>>

    /**
     *  获取需要恢复的历史作品信息
     */
    @GET("/creation-tools/assist/backWork")
    fun getBackWork(@Query("work_id") workId: String): Observable<Response<RecoverInfoBean>>

    /**
     *  拷贝作品
     */
    @POST("/creation-tools/assist/syncWork")
    fun syncWork(@Body syncWorkBean: SyncWorkBean): Observable<Response<String>>

    /**
     *  更新拷贝码状态
     */
    @PUT("/creation-tools/assist/updateStatus")
    fun updateStatus(@Body map: Map<String, Long>): Observable<Response<String>>
}
