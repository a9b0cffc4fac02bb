package com.melberix.toolssdk.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/** Signs a request to the env server in with the user's token (authorization header). */
class TokenInterceptor(private val env: String, private val token: String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = token ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("authorization", token).build())
    }
}
