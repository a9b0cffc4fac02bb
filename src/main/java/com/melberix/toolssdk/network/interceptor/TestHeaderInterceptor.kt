package com.melberix.toolssdk.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/** Names the server environment (e.g. test) a request is meant for, in its api_env header. */
class TestHeaderInterceptor(private val env: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("api_env", env).build())
}
