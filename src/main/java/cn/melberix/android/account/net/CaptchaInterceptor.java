package cn.melberix.android.account.net;

import cn.melberix.android.account.util.PlatformConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the calls marked with the header "set_url: captcha_url" to the captcha host
 * (PlatformConfig.baseCaptchaUrl) in place of the account host; the marker header is removed.
 */
public class CaptchaInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if ("captcha_url".equals(request.header("set_url"))) {
            request = request.newBuilder()
                    .removeHeader("set_url")
                    .url(request.url().newBuilder().host(PlatformConfig.baseCaptchaUrl).build())
                    .build();
        }
        return chain.proceed(request);
    }
}
