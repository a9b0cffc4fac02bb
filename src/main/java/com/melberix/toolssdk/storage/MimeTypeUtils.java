package com.melberix.toolssdk.storage;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeTypeUtils {

    /**
     * 获取文件扩展名
     *
     * @param url 文件地址
     * @return the file extension of the given url.
     */
    public static String getFileExtension(String url) {
        // Lower-casing makes the extension lookup case-insensitive; a null url throws
        // NullPointerException here.
        String suffix = url.toLowerCase();
        if (!TextUtils.isEmpty(suffix)) {
            // Fragment, then query are cut before taking the last path segment, e.g.
            // "a/B.JPG?x=1#y" gives "jpg".
            int k = suffix.lastIndexOf('#');
            if (k > 0) {
                suffix = suffix.substring(0, k);
            }
            k = suffix.lastIndexOf('?');
            if (k > 0) {
                suffix = suffix.substring(0, k);
            }
            k = suffix.lastIndexOf('/');
            if (k >= 0) {
                suffix = suffix.substring(k + 1);
            }
            if (suffix.isEmpty()) {
                return "";
            }
            // A name without a dot gives ""; "archive.tar.gz" gives only "gz".
            k = suffix.lastIndexOf('.');
            if (k >= 0) {
                suffix = suffix.substring(k + 1);
                return suffix;
            }
        }
        return "";
    }

    /**
     * 获取文件MIME类型
     *
     * @param url 文件地址
     * @return the mime type of the given url.
     */
    public static String getMimeType(String url) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(url));
    }
}
