package cn.melberix.android.update.util;

/**
 * The update check address, set by MelberixUpdate from its environment and product id.
 */
public class UrlConfig {
    public static String updateUrl;
}
