package cn.melberix.nctcontest;

/**
 * What the Android build generates for the app from its build type (no Android Gradle plugin runs here). The
 * app's version has one place, the manifest, and is read from the package info.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "cn.melberix.nctcontest";
    public static final String BUILD_TYPE = "debug";
    /**
     * The one setting for the servers that the app calls: every base URL and host comes from it. Here it
     * points at the local stand-in (stubs/localserver) on loopback; -Dnct.server.url sets another.
     */
    public static final String SERVER_URL = System.getProperty("nct.server.url", "http://127.0.0.1:18080");
    /** The app's key and secret at the log service: the log SDK signs its config request with them. */
    public static final String LOG_AK = "nct-android";
    public static final String LOG_SK = "nct-android-log-secret";
}
