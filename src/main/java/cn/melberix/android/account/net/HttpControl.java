/*
 * Holds one shared OkHttp client and Retrofit instance for the account HTTP calls. init must run
 * first: it builds the client with persistent cookies, common headers and a captcha interceptor,
 * then builds Retrofit on the configured base URL. getLoginApi, getCookieJar, getCookies and
 * getOkHttpClient all depend on what init sets, and the API proxy is created once and cached.
 */
package cn.melberix.android.account.net;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import cn.melberix.android.account.util.DeviceInformationUtil;
import cn.melberix.android.account.util.PlatformConfig;

import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpControl {

  private static final int CONNECT_TIME_OUT = 10;
  private Retrofit mRetrofit;
  /**
   * Volatile so the double-checked locking in getInstance hands other threads a fully constructed
   * instance.
   */
  private static volatile HttpControl mInstance;
  private OkHttpClient mOkHttpClient;
  private Context mContext;
  private V3AccountApi mV3AccountApi;

  public static HttpControl getInstance() {
    if (mInstance == null) {
      synchronized (HttpControl.class) {
        if (mInstance == null) {
          mInstance = new HttpControl();
        }
      }
    }
    return mInstance;
  }

  private void setBaseUrl(String baseUrl) {
    // Scalars is registered before Gson because Retrofit tries converters in the order added, so
    // String and primitive bodies are handled as raw text.
    mRetrofit = new Retrofit.Builder().client(mOkHttpClient)
        .baseUrl(baseUrl)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();
  }

  public CookieJar getCookieJar() {
    // Cookies are persisted in SharedPreferences.
    return mOkHttpClient.cookieJar();
  }

  public List<Cookie> getCookies() {
    // Reads cookies straight from SharedPreferences through a fresh persistor rather than from the
    // jar's in-memory cache; needs mContext from init.
    SharedPrefsCookiePersistor sharedPrefsCookiePersistor = new SharedPrefsCookiePersistor(mContext);
    return sharedPrefsCookiePersistor.loadAll();
  }

  public V3AccountApi getLoginApi() {
    if (mV3AccountApi == null) {
      // Requires init to have run, since mRetrofit is only set there.
      mV3AccountApi = mRetrofit.create(V3AccountApi.class);
    }
    return mV3AccountApi;
  }

  public OkHttpClient getOkHttpClient() {
    return mOkHttpClient;
  }

  public void init(Context context, boolean isDebug) {
    mContext = context;

    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    PersistentCookieJar cookieJar =
        new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));

    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
    builder.retryOnConnectionFailure(true);
    builder.cookieJar(cookieJar);

    // Outside debug, the client ignores any system proxy and connects directly.
    if (!isDebug) {
      builder.proxy(Proxy.NO_PROXY);
    }

    // Adds the common identification headers to every outgoing request; the header values are read
    // again on each request.
    builder.addInterceptor(chain -> {
        Request original = chain.request();
        Request request = original.newBuilder()
          .addHeader("X-MelbeRix-Mobile-Requested", DeviceInformationUtil.getHeader())
          .addHeader("Device-Data", DeviceInformationUtil.getDeviceHeader())
          .addHeader("PID", PlatformConfig.getPID())
          .addHeader("Api-Version", "3.1.0")
          .build();
        return chain.proceed(request);
      });

    // Added after the header interceptor, so the body-level log shows requests that already carry
    // those headers.
    if (isDebug) {
      builder.addInterceptor(interceptor);
    }

    builder.addInterceptor(new CaptchaInterceptor());
    mOkHttpClient = builder.build();

    // Retrofit is built last because it needs the finished mOkHttpClient.
    setBaseUrl(PlatformConfig.getMelberixUrl());
  }
}
