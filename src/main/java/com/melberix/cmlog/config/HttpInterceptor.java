/*
 * Lets each request continue down the OkHttp chain without edits, so any IOException from later
 * stages reaches the caller.
 */
package com.melberix.cmlog.config;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * okhttp3 拦截器，原样转发请求
 */
class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
