/*
 * Holds one process-wide base URL and builds Retrofit instances for it; init must run before
 * getInstance, which throws otherwise. Each build makes a new Retrofit and OkHttp client with
 * 15-second connect and read timeouts and HttpInterceptor. The scalars converter is added first,
 * so String and primitive bodies use it and other types go to Gson; RxJava 2 types can be
 * returned.
 */
package com.melberix.cmlog.config

import android.app.Application
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/** Builds the Retrofit of the log service from the base URL given to init. */
class RetrofitManager private constructor(private val baseUrl: String) {

    fun build(): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(HttpInterceptor())
                .build()
        )
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    companion object {
        private var instance: RetrofitManager? = null

        // Calling again replaces the instance, so later getInstance calls use the new URL.
        fun init(application: Application, baseUrl: String) {
            instance = RetrofitManager(baseUrl)
        }

        fun getInstance(): RetrofitManager = instance ?: throw IllegalStateException("RetrofitManager.init first")
    }
}
