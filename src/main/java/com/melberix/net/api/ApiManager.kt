/*
 * Holds one lazily built OkHttp client and Retrofit instance and hands out cached service proxies.
 * configure must run first, because the first createService call initializes the lazies, which
 * read BASE_URL and mInterceptors. Later configure calls do not change a client that is already
 * built. Cookies persist through the app's shared preferences, and every exchange is logged with
 * bodies at info level.
 */
package com.melberix.net.api

import android.util.Log
import com.melberix.core.util.Utils
import com.melberix.net.converter.NullableConverterFactory
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object ApiManager {

    lateinit var BASE_URL: String
    lateinit var mInterceptors: List<Interceptor>

    /**
     * Keyed by service interface, so repeated calls for one class return the same proxy.
     */
    private val serviceCache: MutableMap<Class<*>, Any?> = LinkedHashMap()
    private val persistorLazy = lazy {
        SharedPrefsCookiePersistor(
            Utils.getApp()
        )
    }

    private val cookieJarLazy = lazy {
        PersistentCookieJar(SetCookieCache(), persistorLazy.value)
    }

    private val logger = HttpLoggingInterceptor.Logger {
        logMessage(it)
    }

    /**
     * Added as a network interceptor, so it logs requests after the application interceptors from
     * mInterceptors have run. Cookie, Set-Cookie and Authorization values are redacted.
     */
    private val loggingInterceptor = HttpLoggingInterceptor(logger).apply {
        level = HttpLoggingInterceptor.Level.BODY
        redactHeader("Cookie")
        redactHeader("Set-Cookie")
        redactHeader("Authorization")
    }

    private val clientLazy = lazy {
        val builder = OkHttpClient.Builder()
            .callTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .cookieJar(cookieJarLazy.value)
            .addNetworkInterceptor(loggingInterceptor)
        mInterceptors.forEach { builder.addInterceptor(it) }
        builder.build()
    }

    /**
     * Retrofit asks converter factories in the order they were added, so NullableConverterFactory
     * gets the first chance, then scalars, then Gson.
     */
    private val retrofitLazy = lazy {
        Retrofit.Builder()
            .client(clientLazy.value)
            .baseUrl(BASE_URL)
            .addConverterFactory(NullableConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private fun logMessage(message: String) {
        Log.i(javaClass.kotlin.simpleName, message)
    }

    fun <T> createService(service: Class<T>): T {
        return if (serviceCache.containsKey(service)) {
            serviceCache[service] as T
        } else {
            val obj = retrofitLazy.value.create(service)
            return if (obj != null) {
                serviceCache[service] = obj
                obj
            } else {
                throw RuntimeException("Api service is null!")
            }
        }
    }

    fun <T> create(service: Class<T>): T = createService(service)

    fun configure(baseUrl: String, interceptors: List<Interceptor>) {
        this.BASE_URL = baseUrl
        this.mInterceptors = interceptors
    }
}
