/*
 * Declares two Retrofit endpoints on the setting service: one requests an upload token from a JSON
 * request bean, and one fetches a ticket with no arguments.
 */
package cn.melberix.nctcontest.api

import cn.melberix.nctcontest.net.bean.request.QiNiuUploadTokenRequest
import cn.melberix.nctcontest.net.bean.response.QiNiuGetTicket
import cn.melberix.nctcontest.net.bean.response.QiNiuUploadTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface QiNiuApi {

    /**
     * The nullable type argument lets callers handle a null body here without a cast, as they must
     * after any failed status.
     */
    @POST("/nct-setting-service/qiniu/upload")
    @Headers("Content-Type: application/json")
    suspend fun requestUploadToken(@Body baseRequest: QiNiuUploadTokenRequest): Response<QiNiuUploadTokenResponse?>

    @GET("/nct-setting-service/ticket/getTicket")
    @Headers("Content-Type: application/json")
    suspend fun getTicket(): Response<QiNiuGetTicket>
}
