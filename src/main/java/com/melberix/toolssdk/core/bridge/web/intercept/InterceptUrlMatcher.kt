package com.melberix.toolssdk.core.bridge.web.intercept

import com.melberix.toolssdk.storage.MimeTypeUtils

/**
 * The tool page requests that the web view answers itself: the KN tool's and the AI-kids files shipped
 * in the assets, files of the cached zip packages, and the KN tool's pictures and sounds (from the
 * media cache).
 */
object InterceptUrlMatcher {
    fun isKnResource(toolType: String?, url: String?): Boolean =
        toolType == "KN" && url?.contains("/KittenN_files/") == true

    fun isAiKidsResource(url: String?): Boolean = url?.contains("/KIDSAI/") == true

    fun isCacheZipResource(toolType: String?, url: String?): Boolean = url?.contains("/cacheZip/") == true

    fun isCacheKnMediaResource(toolType: String?, url: String?): Boolean {
        if (toolType != "KN" || url == null || !url.startsWith("http")) return false
        val type = MimeTypeUtils.getMimeType(url) ?: return false
        return type.startsWith("image/") || type.startsWith("audio/")
    }
}
