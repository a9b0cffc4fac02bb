/*
 * Sends diagnostic reports to the server's /report/sysinfo endpoint as JSON. Both methods wrap one
 * CommonErrorBody in a CommonErrorData, then in a CommonErrorLog. They serialize it with Gson and
 * post it asynchronously through the shared client in HttpClientHolder. Each call stays in a
 * pending list from enqueue until its callback runs. Nothing is sent while ToolsSdk reports that
 * reporting is disabled.
 */
package com.melberix.toolssdk.manager

import android.util.Log
import cn.melberix.nctcontest.BuildConfig
import com.melberix.toolssdk.model.http.CommonErrorBody
import com.melberix.toolssdk.model.http.CommonErrorData
import com.melberix.toolssdk.model.http.CommonErrorLog
import com.google.gson.Gson
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Collections
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class ErrorReporter {
    private val gson = Gson()
    /**
     * Holds each in-flight call from enqueue until its callback runs; both add and remove go
     * through this synchronized list from different threads.
     */
    private val pendingCalls: MutableList<Call> = Collections.synchronizedList(mutableListOf<Call>())
    /**
     * Prints the full stack trace into a string. A null exception yields an empty string, so the
     * third body field in sendError is never null.
     */
    private fun stackTraceOf(e: Exception?): String {
        if (e == null) return ""
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        return sw.toString()
    }

    fun sendInfo(name: String, msg: String) {
        // Returns before any work, so no request is built and no pending entry is created.
        if (ToolsSdk.isReportDisabled) return
        val errorData = CommonErrorData()
        // An info report carries the message text and a null stack trace field.
        errorData.b.add(CommonErrorBody(name, msg, null))
        val errorLog = CommonErrorLog(errorData)
        val jsonStr = gson.toJson(errorLog)
        val requestBody = jsonStr.toRequestBody(HttpClientHolder.jsonMediaType)
        val request = Request.Builder()
            .url(BuildConfig.SERVER_URL + "/report/sysinfo")
            .post(requestBody)
            .build()
        val localCall = HttpClientHolder.client.newCall(request)
        // Added before enqueue, so the call is already in the list even if its callback fires at
        // once on another thread.
        pendingCalls.add(localCall)
        localCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A failure only removes the pending entry; nothing is logged or retried.
                pendingCalls.remove(localCall)
            }

            override fun onResponse(call: Call, response: Response) {
                pendingCalls.remove(localCall)
                val body = response.body
                // Calling string() consumes the body, and its text goes only to the debug log.
                Log.d("ReportManager", "sendCollectionReport: ${body?.string()}")
            }
        })

    }

    fun sendError(name: String, e: Exception?) {
        if (ToolsSdk.isReportDisabled) return
        val errorData = CommonErrorData()
        // The message here is the exception's message, and the third field holds the printed
        // trace. With a null exception these are null and an empty string.
        errorData.b.add(CommonErrorBody(name, e?.message, stackTraceOf(e)))
        val errorLog = CommonErrorLog(errorData)
        val jsonStr = gson.toJson(errorLog)
        val requestBody = jsonStr.toRequestBody(HttpClientHolder.jsonMediaType)
        val request = Request.Builder()
            .url(BuildConfig.SERVER_URL + "/report/sysinfo")
            .post(requestBody)
            .build()
        val localCall = HttpClientHolder.client.newCall(request)
        pendingCalls.add(localCall)
        localCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                pendingCalls.remove(localCall)
            }

            override fun onResponse(call: Call, response: Response) {
                pendingCalls.remove(localCall)
                val body = response.body
                Log.d("ReportManager", "sendErrorReport: ${body?.string()}")
            }
        })
    }
}
