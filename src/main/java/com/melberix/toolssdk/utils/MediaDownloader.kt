package com.melberix.toolssdk.utils

import android.content.Context
import com.melberix.toolssdk.manager.HttpClientHolder
import com.melberix.toolssdk.log.ToolsLogger
import okhttp3.Call
import okhttp3.Request
import java.io.File

/**
 * Downloads media of the tool pages into the media cache. downloadFile blocks (the web view calls it
 * off the main thread); cancelAll ends the downloads running.
 */
class MediaDownloader private constructor() {
    private val calls = mutableSetOf<Call>()

    /** The cached file's path, or null when the download fails or is cancelled. */
    fun downloadFile(context: Context, url: String): String? {
        val name = MediaCacheUtils.getMediaName(url) ?: return null
        val call = HttpClientHolder.client.newCall(Request.Builder().url(url).build())
        synchronized(calls) { calls.add(call) }
        return try {
            call.execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return null
                val file = File(MediaCacheUtils.getMediaCachePath(context, name))
                val part = File(file.path + ".part")
                file.parentFile?.mkdirs()
                part.outputStream().use { body.byteStream().copyTo(it) }
                if (part.renameTo(file)) file.path else null
            }
        } catch (e: Exception) {
            ToolsLogger.error("下载文件失败:$url,$e")
            null
        } finally {
            synchronized(calls) { calls.remove(call) }
        }
    }

    fun cancelAll() = synchronized(calls) {
        calls.forEach { it.cancel() }
        calls.clear()
    }

    companion object {
        private val instance = MediaDownloader()

        @JvmStatic
        fun getInstance() = instance
    }
}
