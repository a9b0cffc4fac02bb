package cn.melberix.nctcontest.network;

import okhttp3.OkHttpClient;

/** Builds the one OkHttpClient that HttpClientHolder hands out. */
public class HttpClientInitializer {
    private static final HttpClientInitializer INSTANCE = new HttpClientInitializer();

    public final OkHttpClient mOkHttpClient = new OkHttpClient();

    public static HttpClientInitializer getInstance() {
        return INSTANCE;
    }
}
