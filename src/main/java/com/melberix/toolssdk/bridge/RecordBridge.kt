/*
 * Lets the page record audio into the app's cache. startRecord asks for record permission through
 * the main handler on API 23 and up, starts AudioRecorder and arms an auto-stop task. The start
 * callback is completed only when that task runs, either after the duration or early from
 * stopRecord. autoStopTask is the state that start and stop share.
 */
package com.melberix.toolssdk.bridge

import android.os.Build
import android.webkit.JavascriptInterface
import com.melberix.toolssdk.audio.AudioRecorder
import com.melberix.toolssdk.dsbridge.CompletionCallback
import com.melberix.toolssdk.manager.ToolsSdk
import com.melberix.toolssdk.messages.ErrorMessages
import com.melberix.toolssdk.model.dsbridge.IResult
import com.melberix.toolssdk.model.dsbridge.RecordFileData
import com.melberix.toolssdk.model.dsbridge.RecordOption
import com.melberix.toolssdk.model.dsbridge.ToolsError
import com.melberix.toolssdk.permission.ImagePicker
import com.melberix.toolssdk.view.ToolsWebView
import com.google.gson.Gson
import org.json.JSONObject
import java.io.File

internal class RecordBridge(private var webView: ToolsWebView) {
    private val gson = Gson()
    /**
     * Pending auto-stop for the current recording; null when none is pending.
     */
    private var autoStopTask: Runnable? = null

    /**
     * 获取语音接口权限
     *
     */
    @JavascriptInterface
    fun getPermission(msg: Any, handler: CompletionCallback<String?>) {
        // Below API 23 no runtime request is made, so success is returned at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val mainHandler = ToolsSdk.instance.mainHandler
            mainHandler?.post {
                val onMainThread =
                    Runnable { ImagePicker.instance.requestRecordPermission { granted ->
                        if (granted) {
                            val result = IResult<Any>(2000)
                            handler.complete(gson.toJson(result))
                        }
                        else {
                            completeWithPermissionError(handler)
                        }
                    } }
                onMainThread.run()
            }
        }
        else {
            val result = IResult<Any>(2000)
            handler.complete(gson.toJson(result))
        }
    }

    @JavascriptInterface
    fun startRecord(msg: Any, handler: CompletionCallback<String?>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val mainHandler = ToolsSdk.instance.mainHandler
            mainHandler?.post(Runnable {
                ImagePicker.instance.requestRecordPermission { granted ->
                    if (granted) {
                        startRecordNow(msg, handler)
                    }
                    else {
                        completeWithPermissionError(handler)
                    }
                }
            })
        }
        else {
            startRecordNow(msg, handler)
        }
    }

    private fun startRecordNow(msg: Any, handler: CompletionCallback<String?>) {
        val option =
            gson.fromJson((msg as JSONObject).toString(), RecordOption::class.java)
        val duration = option.duration
        // A null duration records for the default 60000 ms. An explicit 0 records nothing and
        // answers 2000 at once. Any other value is the recording length in ms.
        if (duration == null || duration != 0L) {
            val recordDuration = duration ?: 60000L
            val dir = File(recordDirectory)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // The millisecond timestamp keeps file names apart, as in record_<millis>.aac.
            val fileName = "record_" + System.currentTimeMillis() + ".aac"
            val filePath = dir.path + "/" + fileName
            AudioRecorder.instance.setOutputPath(filePath)
            AudioRecorder.instance.startRecording()

            // Cancel the auto-stop of any earlier start, so the timer stops only the newest
            // recording.
            autoStopTask?.let { ToolsSdk.instance.mainHandler?.removeCallbacks(it) }
            // The task clears itself before finishing, so a later stopRecord finds nothing to run.
            autoStopTask = Runnable { autoStopTask = null; finishRecord(filePath, handler) }
            ToolsSdk.instance.mainHandler?.postDelayed(autoStopTask!!, recordDuration)
        }
        else {
            val result = IResult<Any>(2000)
            handler.complete(gson.toJson(result))
        }
    }

    @JavascriptInterface
    fun stopRecord(msg: Any, handler: CompletionCallback<String?>) {
        // Running the task here stops recording now and completes the start callback with the
        // file. When no recording is pending, only the 2000 reply below is sent.
        autoStopTask?.let { ToolsSdk.instance.mainHandler?.removeCallbacks(it) }
        autoStopTask?.run()
        autoStopTask = null
        val result = IResult<Any>(2000)
        handler.complete(Gson().toJson(result))
    }

    private fun finishRecord(filePath: String, handler: CompletionCallback<String?>) {
        AudioRecorder.instance.stopRecording()
        // The reported length comes from AudioRecorder, not from the requested duration.
        val duration = AudioRecorder.instance.getDuration().toLong()
        // The local path is appended to a fixed URL prefix, so the page gets a URL for the file.
        val fileData = RecordFileData("https://localfiles.example$filePath", duration)
        val result = IResult(2000, fileData)
        handler.complete(gson.toJson(result))
    }

    private fun completeWithPermissionError(handler: CompletionCallback<String?>) {
        // Code 7102 with the message ErrorMessages gives for it; sent when record permission is
        // denied.
        val result = IResult(
            7102,
            ToolsError(ErrorMessages.messageFor(7102))
        )
        handler.complete(gson.toJson(result))
    }

    private val recordDirectory: String
        get() { return (webView.context.cacheDir.path + "/CMTools/records/") }

    companion object
}
