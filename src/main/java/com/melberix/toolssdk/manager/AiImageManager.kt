package com.melberix.toolssdk.manager

import cn.melberix.nctcontest.BuildConfig
import com.google.gson.Gson
import com.melberix.toolssdk.model.http.AiImageGenerateResponse
import com.melberix.toolssdk.model.http.ItemPaintingTemp
import com.melberix.toolssdk.model.http.MatchPaintingImgRequest
import com.melberix.toolssdk.model.http.MatchPaintingImgResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * The AI painting service: the sketch templates of a type (1 actor, 2 scene), and pictures in a
 * style made from a drawing (the drawing is uploaded to the file store first, then matched). The
 * callbacks run on a worker thread; a failed template list calls nothing, failed pictures are null.
 */
class AiImageManager {
    private val gson = Gson()
    private val upload = UploadManager()
    @Volatile private var call: Call? = null
    @Volatile private var cancelled = false

    private fun request(request: Request, done: (String?) -> Unit) {
        call = HttpClientHolder.client.newCall(request).also {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = done(null)
                override fun onResponse(call: Call, response: Response) =
                    done(response.use { r -> if (r.isSuccessful) r.body?.string() else null })
            })
        }
    }

    fun getPaintingTemplates(type: Int, callback: (List<ItemPaintingTemp?>) -> Unit) {
        cancelled = false
        val url = "${BuildConfig.SERVER_URL}$AI/templates?type=$type&offset=0&limit=100"
        request(Request.Builder().url(url).build()) { body ->
            val items = try { gson.fromJson(body, AiImageGenerateResponse::class.java)?.items } catch (e: Exception) { null }
            if (items != null && !cancelled) callback(items)
        }
    }

    fun generateImage(path: String, styleId: Int, templateId: Int, callback: (List<String>?) -> Unit) {
        cancelled = false
        upload.upload(File(path)) { picUrl, _ ->
            if (cancelled) return@upload
            if (picUrl == null) return@upload callback(null)
            val body = gson.toJson(MatchPaintingImgRequest(picUrl, styleId, templateId))
                .toRequestBody(HttpClientHolder.jsonMediaType)
            request(Request.Builder().url("${BuildConfig.SERVER_URL}$AI/match").post(body).build()) { answer ->
                if (cancelled) return@request
                val pics = try { gson.fromJson(answer, MatchPaintingImgResponse::class.java)?.similar_pics } catch (e: Exception) { null }
                callback(pics?.takeIf { it.isNotEmpty() })
            }
        }
    }

    fun generate(path: String, styleId: Int, templateId: Int, callback: (List<String>?) -> Unit) =
        generateImage(path, styleId, templateId, callback)

    /** Drops the request on its way; its callback no longer runs. */
    fun cancelRequest() {
        cancelled = true
        upload.release()
        call?.cancel()
    }

    fun cancel() = cancelRequest()

    companion object {
        private const val AI = "/creation-tools/v1/ai-painting"
    }
}

/** The style screen's name for the AI painting service. */
typealias AiImageTaskManager = AiImageManager
