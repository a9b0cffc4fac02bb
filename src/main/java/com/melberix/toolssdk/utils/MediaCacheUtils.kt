package com.melberix.toolssdk.utils

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Where the tool web views keep files for their pages: the cached zip packages' files and the
 * downloaded media, one file per URL.
 */
object MediaCacheUtils {
    fun getZipCacheDir(context: Context): String = File(context.cacheDir, "tools_sdk/zip_cache").path

    /** The media file's name in the cache: the URL's hash and its last segment, or null without one. */
    fun getMediaName(url: String?): String? {
        val name = url?.let { Uri.parse(it).lastPathSegment } ?: return null
        return "${url.hashCode().toUInt()}_$name"
    }

    fun getMediaCachePath(context: Context, name: String): String =
        File(context.cacheDir, "tools_sdk/media_cache/$name").path

    fun isMediaCached(context: Context, name: String): Boolean = File(getMediaCachePath(context, name)).isFile
}
