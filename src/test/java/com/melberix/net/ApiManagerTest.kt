/*
 * Exercises the network layer against the local server. ApiManager is configured with the server's
 * address and an empty list and builds Retrofit services from an interface, while BaseViewModel
 * runs each suspend call and routes its result to onSuccess or onError. The other tests drive
 * ApiExceptionMapper and HttpErrorParser directly, checking which code and message come out of
 * plain exceptions and HTTP error bodies, and check CmaoHttpRuntimeException.sucess.
 */
package com.melberix.net

import android.os.Looper
import cn.melberix.android.http.model.CmaoHttpException
import cn.melberix.android.http.model.CmaoHttpRuntimeException
import cn.melberix.android.http.model.ResponseWrapper
import com.google.gson.JsonObject
import com.melberix.net.api.ApiException
import com.melberix.net.api.ApiManager
import com.melberix.net.base.BaseViewModel
import com.melberix.net.error.HttpErrorParser
import com.melberix.net.network.ApiExceptionMapper
import localserver.LocalServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import retrofit2.http.GET
import java.net.ConnectException
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class ApiManagerTest {

    /**
     * Two calls: one path the server answers, and one it does not; because missing returns the
     * bare body type instead of Response, Retrofit throws on a non-2xx status, which is what sends
     * that call to onError.
     */
    interface StudentApi {
        @GET("nct-student-api/app/exam/getAppMenuConfig")
        suspend fun menus(): Response<JsonObject>

        @GET("nct-student-api/no/such/call")
        suspend fun missing(): JsonObject
    }

    /**
     * Polls until block yields a non-null value, idling the main looper each round so callbacks
     * posted by launchRequest get to run; fails after 10 seconds, so the value returned is never
     * null.
     */
    private fun <T> await(block: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            block()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer from the server")
    }

    @Test
    fun serviceCallsTheServerAndMapsItsFailures() {
        ApiManager.configure(LocalServer.start(), emptyList())
        val api = ApiManager.createService(StudentApi::class.java)
        // createService and create must give back the same instance for one interface.
        assertSame(api, ApiManager.create(StudentApi::class.java))
        val viewModel = BaseViewModel()

        var menus: Response<JsonObject>? = null
        viewModel.launchRequest({ api.menus() }, onSuccess = { menus = it })
        assertTrue(await { menus }.body()!!.has("data"))

        var failure: ApiException? = null
        viewModel.launchRequest({ api.missing() }, onError = { failure = it })
        // The unanswered path must reach onError as an ApiException with code 1003.
        assertEquals("1003", await { failure }.code)
    }

    @Test
    fun errorsMapToCodesAndMessages() {
        // Connection and timeout failures each map to their own fixed code.
        assertEquals("1002", ApiExceptionMapper.toApiException(ConnectException()).code)
        assertEquals("1006", ApiExceptionMapper.toApiException(SocketTimeoutException()).code)
        // Any other exception falls to 1000, keeps its own message, and takes the fixed fallback
        // text when it has none.
        assertEquals("1000", ApiExceptionMapper.toApiException(IllegalStateException("broken")).code)
        assertEquals("broken", ApiExceptionMapper.toApiException(IllegalStateException("broken")).errMsg)
        assertEquals("未知错误", ApiExceptionMapper.toApiException(IllegalStateException()).errMsg)
        val known = ApiException("11020003", "密码错误")
        // An exception that is already an ApiException passes through as the same object, not
        // rewrapped.
        assertSame(known, ApiExceptionMapper.toApiException(known))

        val json = "application/json".toMediaType()
        // Builds the exception for a status and an optional JSON body; a null body stays null
        // instead of becoming an empty body.
        fun parse(status: Int, body: String?): CmaoHttpException =
            HttpErrorParser.toHttpException(status, body?.toResponseBody(json))
        parse(400, """{"code":"11020003","message":"密码错误"}""").let {
            assertEquals("11020003", it.code); assertEquals("密码错误", it.message)
        }
        // a domain error without its own message takes the first single error's
        parse(422, """{"domain":"user","code":"D1","message":"","errors":[{"message":"手机号已被注册"}]}""").let {
            assertEquals("D1", it.code); assertEquals("手机号已被注册", it.message)
        }
        // A body marked catastrophe carries its text under detail, and that becomes the message.
        parse(500, """{"catastrophe":true,"code":"C1","detail":"服务繁忙"}""").let {
            assertEquals("C1", it.code); assertEquals("服务繁忙", it.message)
        }
        // When the body is not JSON, or absent, the status number as a string becomes the code and
        // the message is empty.
        parse(502, "not json").let { assertEquals("502", it.code); assertEquals("", it.message) }
        assertEquals("500", parse(500, null).code)
    }

    @Test
    fun aResponseWrapperPassesTheSuccessCheck() {
        // An empty ResponseWrapper passes the check, and null fails it.
        assertTrue(CmaoHttpRuntimeException.sucess(ResponseWrapper<Any>()))
        assertFalse(CmaoHttpRuntimeException.sucess(null))
    }
}
