package com.melberix.creativecenter.util;

/**
 * Whether a path still holds percent escapes, as links saved from the web do.
 */
public class UrlUtils {
    public static boolean needsDecode(String url) {
        return url != null && url.matches(".*%[0-9A-Fa-f]{2}.*");
    }
}
