/*
 * Fetches a ticket and an upload token through QiNiuApi, each call inheriting NctBaseRequest's
 * error and login handling.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.api.QiNiuApi
import cn.melberix.nctcontest.net.bean.request.QiNiuUploadTokenRequest
import com.melberix.net.api.ApiClient

/**
 * 获取七牛参数
 */
class QiNiuRequest : NctBaseRequest() {

    suspend fun obtainQiNiuGetTicket() = request {
        ApiClient.create(QiNiuApi::class.java).getTicket()
    }

    /**
     * The request object is passed straight to requestUploadToken.
     */
    suspend fun obtainQiNiuUploadToken(qiNiuUploadTokenRequest: QiNiuUploadTokenRequest) = request {
        ApiClient.create(QiNiuApi::class.java).requestUploadToken(qiNiuUploadTokenRequest)
    }
}
