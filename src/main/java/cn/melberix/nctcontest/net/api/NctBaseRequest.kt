/*
 * Runs Retrofit calls, returning the body on success and throwing ApiException otherwise. Both
 * HTTP-level and body-level 401 failures post a LOGIN_STATUS_FAILED event and ask AccountManager
 * for the login-conflict dialog before throwing.
 */
package cn.melberix.nctcontest.net.api

import cn.melberix.nctcontest.account.AccountManager
import cn.melberix.nctcontest.net.bean.response.NctBaseResponse
import com.melberix.net.api.ApiException
import com.melberix.net.error.HttpErrorParser
import com.melberix.net.network.ERROR
import com.melberix.net.retrofit.ApiCall
import com.jeremyliao.liveeventbus.LiveEventBus
import retrofit2.Response

abstract class NctBaseRequest : ApiCall() {

    /** The wrappers' form: `request { api.call() }` (a trailing lambda is the request itself). */
    suspend fun <T> request(block: suspend () -> Response<T>): T = request(block, null)

    /**
     * Runs the request and turns authentication failures and business errors
     * into [ApiException], signalling a failed login where needed.
     */
    override suspend fun <T> request(
        block: suspend () -> Response<T>,
        onSuccess: ((T) -> Unit)?,
    ): T {
        val response = block()
        if (response.code() in 200..299) {
            val body = response.body()
            if (body is NctBaseResponse) {
                // A 2xx response can still carry a business code, and 401 in the body is handled
                // like an expired login.
                if (body.code == 401) {
                    LiveEventBus.get("LOGIN_STATUS_FAILED", String::class.java).post("")
                    AccountManager.postLoginConflictDialog()
                    throw ApiException(body.code.toString(), body.msg ?: "")
                }
                // Even a business 200 fails when extData is present, using its msgCode and
                // msg_status as the error.
                if (body.code == 200) {
                    val noticeBody = body.extData
                    if (noticeBody != null) {
                        throw ApiException(noticeBody.msgCode ?: "", noticeBody.msg_status ?: "")
                    }
                }
            }
            // onSuccess sees the body only when it is non-null, and a null body then fails with
            // ERROR.UNKNOWN.
            response.body()?.let { onSuccess?.invoke(it) }
            return response.body() ?: throw ApiException(ERROR.UNKNOWN)
        } else {
            val errorCodeAndMsg = HttpErrorParser.toHttpException(response.code(), response.errorBody())
            // Three signals count as a lost login: HTTP 401 or either of two codes parsed from the
            // error body.
            if (response.code() == 401 || "User-Not-Authentication@User-Authorization" == errorCodeAndMsg.code || errorCodeAndMsg.code == "40100005") {
                AccountManager.postLoginConflictDialog()
                LiveEventBus.get("LOGIN_STATUS_FAILED", String::class.java).post("")
            }
            throw ApiException(errorCodeAndMsg.code, errorCodeAndMsg.message ?: "")
        }
    }
}
