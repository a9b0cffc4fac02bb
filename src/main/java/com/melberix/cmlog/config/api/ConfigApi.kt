/*
 * Declares a POST that sends a signed JSON string body, with a default JSON content type, and
 * emits the wrapped config response.
 */
package com.melberix.cmlog.config.api

import com.melberix.cmlog.data.resp.InitConfigResp
import com.melberix.cmlog.data.resp.Result
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ConfigApi {
    @POST("/sls/getsk")
    fun getConfigData(
        @Header("Content-Type") contentType: String = "application/json; charset=UTF-8",
        @Header("Authorization") authorization: String,
        @Body body: String
    ) : Observable<Result<InitConfigResp>>
}
