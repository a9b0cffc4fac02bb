package com.melberix.toolssdk.manager

import android.os.Handler
import android.os.Looper
import cn.melberix.nctcontest.BuildConfig
import com.google.gson.Gson
import com.melberix.toolssdk.model.http.RequestMattingBody
import com.melberix.toolssdk.model.http.ResponseCheckTaskProcess
import com.melberix.toolssdk.model.http.ResponseMattingBody
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Automatic cut-out (matting) of a picture: the picture goes to the file store, a matting task is
 * created for its URL and polled until it is done (status 2, its result URL) or fails (3, 4).
 * cancelTask ends a task that takes too long: the server's answer says whether it finished after
 * all; abortTask drops it. The callback may run on any thread.
 */
class CutOutManager {
    interface Callback {
        fun onTaskCreated(taskId: String)
        fun onSuccess(url: String)
        fun onFailed()
    }

    private val gson = Gson()
    private val upload = UploadManager()
    private val handler = Handler(Looper.getMainLooper())
    private var callback: Callback? = null
    /** The tasks still polled. */
    private val live = mutableSetOf<String>()

    fun setCallback(callback: Callback?) { this.callback = callback }

    private fun call(request: Request, done: (String?) -> Unit) =
        HttpClientHolder.client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) = done(null)
            override fun onResponse(call: Call, response: Response) =
                done(response.use { if (it.isSuccessful) it.body?.string() else null })
        })

    private fun taskUrl(taskId: String) = "${BuildConfig.SERVER_URL}$MATTING/$taskId"

    /** Uploads the picture at path and starts matting it. */
    fun startTask(path: String) {
        upload.upload(File(path)) { imageUrl, _ ->
            if (imageUrl == null) return@upload callback?.onFailed() ?: Unit
            val body = gson.toJson(RequestMattingBody(imageUrl)).toRequestBody(HttpClientHolder.jsonMediaType)
            call(Request.Builder().url(BuildConfig.SERVER_URL + MATTING).post(body).build()) { answer ->
                val taskId = try { gson.fromJson(answer, ResponseMattingBody::class.java)?.task_id } catch (e: Exception) { null }
                if (taskId.isNullOrEmpty()) return@call callback?.onFailed() ?: Unit
                synchronized(live) { live.add(taskId) }
                callback?.onTaskCreated(taskId)
                poll(taskId)
            }
        }
    }

    private fun poll(taskId: String) {
        if (synchronized(live) { taskId !in live }) return
        call(Request.Builder().url(taskUrl(taskId)).build()) { answer ->
            val task = parse(answer)
            when {
                synchronized(live) { taskId !in live } -> Unit
                task == null || task.isFailed() -> finish(taskId, null)
                task.isSuccess() -> finish(taskId, task.result_url)
                else -> handler.postDelayed({ poll(taskId) }, POLL_MILLIS)
            }
        }
    }

    private fun parse(answer: String?) =
        try { gson.fromJson(answer, ResponseCheckTaskProcess::class.java) } catch (e: Exception) { null }

    private fun finish(taskId: String, url: String?) {
        if (synchronized(live) { !live.remove(taskId) }) return
        if (url != null) callback?.onSuccess(url) else callback?.onFailed()
    }

    /** Ends a task: its result when the server had finished it, else a failure. */
    fun cancelTask(taskId: String) {
        if (synchronized(live) { !live.remove(taskId) }) return
        call(Request.Builder().url(taskUrl(taskId)).delete().build()) { answer ->
            val task = parse(answer)
            if (task != null && task.isSuccess()) callback?.onSuccess(task.result_url) else callback?.onFailed()
        }
    }

    /** Drops a task the user no longer waits for. */
    fun abortTask(taskId: String) {
        synchronized(live) { live.remove(taskId) }
        call(Request.Builder().url(taskUrl(taskId)).delete().build()) { callback?.onFailed() }
    }

    companion object {
        private const val MATTING = "/creation-tools/v1/matting/tasks"
        private const val POLL_MILLIS = 500L
    }
}
