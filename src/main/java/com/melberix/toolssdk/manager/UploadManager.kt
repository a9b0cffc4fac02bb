package com.melberix.toolssdk.manager

import android.net.Uri
import android.os.Handler
import android.os.Looper
import cn.melberix.nctcontest.BuildConfig
import com.melberix.toolssdk.log.ToolsLogger
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCancellationSignal
import com.qiniu.android.storage.UploadOptions
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * Uploads the tools' files (edited music, drawings) to the file store: an upload token for the key from the
 * creation tools' token API, then the Qiniu form upload to the store on the server setting's host.
 * The callback runs on the main thread with the file's URL, or null and a message.
 */
class UploadManager {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val qiniu by lazy {
        val server = Uri.parse(BuildConfig.SERVER_URL)
        com.qiniu.android.storage.UploadManager(
            Configuration.Builder().zone(FixedZone(arrayOf(server.authority))).useHttps(server.scheme == "https").build()
        )
    }
    @Volatile private var released = false
    private var tokenCall: Call? = null

    fun upload(file: File, callback: (url: String?, error: String?) -> Unit) {
        released = false
        val key = "tools-sdk/files/${UUID.randomUUID()}_${file.name}"
        val request = Request.Builder()
            .url(Uri.parse(BuildConfig.SERVER_URL + "/cdn/qi-niu/tokens/uploading").buildUpon()
                .appendQueryParameter("filePaths", key).build().toString())
            .build()
        val done: (String?, String?) -> Unit = { url, error -> mainHandler.post { if (!released) callback(url, error) } }
        tokenCall = HttpClientHolder.client.newCall(request).also {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = done(null, e.message ?: "network error")

                override fun onResponse(call: Call, response: Response) {
                    val body = response.use { it.body?.string() }
                    val json = try { JSONObject(body ?: "") } catch (e: Exception) { null }
                    val token = json?.optJSONArray("tokens")?.optJSONObject(0)?.optString("token")
                    if (!response.isSuccessful || json == null || token.isNullOrEmpty()) {
                        done(null, "no upload token (${response.code})"); return
                    }
                    val bucketUrl = json.optString("bucket_url")
                    qiniu.put(file, key, token, { _, info, _ ->
                        if (info.isOK) done(bucketUrl + key, null) else {
                            ToolsLogger.error("upload of $key failed: $info")
                            done(null, info.error ?: "upload failed")
                        }
                    }, UploadOptions(emptyMap(), null, false, null, UpCancellationSignal { released }))
                }
            })
        }
    }

    /** Stops any upload on its way; its callback no longer runs. */
    fun release() {
        released = true
        tokenCall?.cancel()
    }
}
