/*
 * Lazily builds three Retrofit clients over OkHttp, all aimed at the BuildConfig server URL, and
 * hands out service interfaces created from them. Each client gets 30-second connect, read and
 * write timeouts, a header interceptor that attaches the device info JSON from DeviceUtils, and
 * AuthHeaderInterceptor. Created services sit in one map shared by all three getters and keyed
 * only by the interface class, so a class first created through one getter is returned from that
 * cache by the other two as well. The manager is one instance reached through getInstance.
 */
package com.melberix.creativecenter.http;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.util.DeviceUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AccountManager {

    private Retrofit apiRetrofit;
    private Retrofit creationRetrofit;
    private Retrofit openServiceRetrofit;

    /**
     * clearCache replaces this map but keeps the Retrofit objects, so the next request rebuilds
     * its service from the client that already exists.
     */
    private Map<Class<?>, Object> serviceCache = new HashMap<>();

    /**
     * Starts false and no member here assigns it, so isOverseas returns false.
     */
    private boolean overseas = false;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        // The enum holder yields one manager, created when the enum class is initialized, which
        // the JVM does once and thread-safely.
        return SingletonHolder.instance.getManager();
    }

    private String getOpenServiceBaseUrl() {
        return cn.melberix.nctcontest.BuildConfig.SERVER_URL + "/";
    }

    public <T> T getCreationService(Class<T> service) {
        // The client is built on the first call only, and the build type is read at that moment,
        // so a later change to it does not reach this client.
        if (null == creationRetrofit) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            String buildType = CreativeCenterUtils.getInstance().buildType;
            addInterceptors(buildType, builder);
            creationRetrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl(getCreationBaseUrl())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            T creationService = creationRetrofit.create(service);
            serviceCache.put(service, creationService);
        }
        // Covers a first request for an interface on a client that was already built by an earlier
        // call.
        if (!serviceCache.containsKey(service)) {
            T creationService = creationRetrofit.create(service);
            serviceCache.put(service, creationService);
        }
        // The cast is unchecked; each map entry pairs a class with an instance created for that
        // class.
        return (T) serviceCache.get(service);
    }

    public <T> T getApiService(Class<T> service) {
        if (null == apiRetrofit) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            String buildType = CreativeCenterUtils.getInstance().buildType;
            addInterceptors(buildType, builder);
            apiRetrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl(getApiBaseUrl())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            T apiService = apiRetrofit.create(service);
            serviceCache.put(service, apiService);
        }
        if (!serviceCache.containsKey(service)) {
            T apiService = apiRetrofit.create(service);
            serviceCache.put(service, apiService);
        }
        return (T) serviceCache.get(service);
    }

    public <T> T getOpenService(Class<T> service) {
        if (null == openServiceRetrofit) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            String buildType = CreativeCenterUtils.getInstance().buildType;
            addInterceptors(buildType, builder);
            openServiceRetrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl(getOpenServiceBaseUrl())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            T apiService = openServiceRetrofit.create(service);
            serviceCache.put(service, apiService);
        }
        if (!serviceCache.containsKey(service)) {
            T apiService = openServiceRetrofit.create(service);
            serviceCache.put(service, apiService);
        }
        return (T) serviceCache.get(service);
    }

    private void addInterceptors(String buildType, OkHttpClient.Builder builder) {
        // 日志拦截器只设置了级别，并未加入 client
        new okhttp3.logging.HttpLoggingInterceptor().setLevel(
                "release".equals(buildType) ? okhttp3.logging.HttpLoggingInterceptor.Level.NONE
                        : okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
        // Application interceptors run in the order they are added, so this header is already on
        // the request when AuthHeaderInterceptor sees it.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                chain.request().url().toString();
                // addHeader appends rather than replaces, so a header of the same name already on
                // the request stays alongside this one.
                requestBuilder.addHeader("X-MelbeRix-Mobile-Requested", DeviceUtils.getDeviceInfoHeader());
                return chain.proceed(requestBuilder.build());
            }
        });

        builder.addInterceptor(new AuthHeaderInterceptor());

    }

    public String getCreationBaseUrl() {
        // Unlike the other two base URLs, no trailing slash is appended here.
        return cn.melberix.nctcontest.BuildConfig.SERVER_URL;
    }

    public String getApiBaseUrl() {
        return cn.melberix.nctcontest.BuildConfig.SERVER_URL + "/";
    }

    public void clearCache() {
        serviceCache = new HashMap<>();
    }

    public boolean isOverseas() {
        return overseas;
    }

    private enum SingletonHolder {
        instance;
        AccountManager mManager = new AccountManager();

        private AccountManager getManager() {
            return mManager;
        }
    }
}
