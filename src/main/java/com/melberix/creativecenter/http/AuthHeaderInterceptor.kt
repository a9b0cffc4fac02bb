/*
 * Adds auth headers to each outgoing OkHttp request before passing it on. A non-empty token wins
 * and goes into Authorization, except for URLs under the build's server URL plus "/putb64/". Only
 * when the token is empty does the channel value go into X-Ticket-CodeCat, and then only for the
 * upload-token path.
 */
package com.melberix.creativecenter.http

import android.text.TextUtils
import com.melberix.creativecenter.CreativeCenterUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * @description:自定义拦截器，添加头部
 **/
class AuthHeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val url: String = chain.request().url.toString()
        val token = CreativeCenterUtils.getInstance().token
        val ticket = CreativeCenterUtils.getInstance().channel
        if (!TextUtils.isEmpty(token)) {
            //七牛上传地址不加 Authorization
            if (!url.startsWith(cn.melberix.nctcontest.BuildConfig.SERVER_URL + "/putb64/")) {
                builder.addHeader("Authorization", token)
            }

        } else if (!TextUtils.isEmpty(ticket)) {
            if (url.contains("cdn/qi-niu/tokens/uploading")) {
                builder.addHeader("X-Ticket-CodeCat", ticket)
            }
        }

        // The original request is never modified; a rebuilt copy carrying any added header
        // proceeds.
        return chain.proceed(builder.build())

    }
}
