/*
 * Sends operation and error logs down two channels, the CMLog logger and the saveOperationErrorLog
 * request on StudentRequest. Each log helper fixes a type string and passes its arguments on to
 * reportLog. reportLog starts a background coroutine that packs the method name, message, extra
 * and flattened params into JSON, sends them through reportError, and then sends them to the
 * server. A failure in either send is caught inside the coroutine.
 */
package cn.melberix.nctcontest.utils

import android.os.Build
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.net.api.StudentRequest
import cn.melberix.nctcontest.net.bean.request.NctLogMessage
import cn.melberix.nctcontest.net.bean.request.SaveOperationErrorLogRequest
import com.melberix.cmlog.CMLog
import com.melberix.net.api.ApiException
import com.melberix.net.errors.ErrorMessages
import com.melberix.net.retrofit.ServiceCache
import com.google.gson.Gson
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object NctLog {

    private val logTagPrimary: String = "carmer"
    private val logTagSecondary: String = "carsh"

    /**
     * Flattens the map as {key:value,key:value} without quotes or escaping, in the map's iteration
     * order; for example a=1, b=2 becomes "{a:1,b:2}". A null or empty map gives "{}".
     */
    private fun mapToString(map: Map<String, String>?): String {
        if (map == null || map.isEmpty()) return "{}"

        // 初始化 StringBuilder 来构建最终的字符串
        val builder = StringBuilder("{")

        for ((key, value) in map) {
            builder.append(key).append(":").append(value).append(",")
        }

        // 移除最后一个多余的 ","
        builder.deleteCharAt(builder.length - 1)

        // 补上结尾的花括号
        builder.append("}")

        // The trailing comma was removed above, so a single entry gives "{a:1}".
        return builder.toString()
    }

    fun logNemo(
        errorType: String? = "",
        message: String? = "",
        tag: String? = "",
        requestId: Map<String, String>? = null
    ) {
        // The arguments land in reportLog's slots by position: errorType becomes methodName,
        // message becomes errorMessage, tag becomes extra and requestId becomes params.
        reportLog("NEMO", errorType, message, tag, requestId)
    }

    fun logKids(
        errorType: String? = "",
        message: String? = "",
        tag: String? = "",
        requestId: Map<String, String>? = null
    ) {
        // Uses the same positional mapping as logNemo, under the type KIDS.
        reportLog("KIDS", errorType, message, tag, requestId)
    }

    /** One operation log line of the given kind (e.g. "COMMON"); the log calls below land here. */
    fun logWithType(
        type: String = "COMMON",
        tag: String? = "",
        message: String? = "",
        extra: String? = "",
        params: Map<String, String>? = null
    ) {
        // tag fills the methodName slot and message fills errorMessage, while extra and params
        // pass through unchanged.
        reportLog(type, tag, message, extra, params)
    }

    fun logError(tag: String?, exception: Throwable? = null, message: String? = exception?.message) {
        // The exception's toString goes into extra, and message defaults to the exception's
        // message, so logError(tag) with no exception sends null for both.
        reportLog("ERROR", tag, message, exception?.toString())
    }

    fun logException(tag: String?, exception: Throwable?) = logError(tag, exception)

    fun logEvent(tag: String?, message: String? = "", params: Map<String, String>? = null) {
        // EVENT and STATUS logs send an empty extra.
        reportLog("EVENT", tag, message, "", params)
    }

    fun logStatus(tag: String?, message: String? = "", params: Map<String, String>? = null) {
        reportLog("STATUS", tag, message, "", params)
    }

    fun logMessage(tag: String?, message: String? = "") = reportLog("MESSAGE", tag, message)

    fun reportLog(
        errorType: String = "",
        methodName: String? = "",
        errorMessage: String? = "",
        extra: String? = "",
        params: Map<String, String>? = null
    ) {
        // The coroutine runs on GlobalScope, so the caller returns at once and no screen's
        // lifecycle cancels it; the two sends run in order on the Default dispatcher.
        GlobalScope.launch(Dispatchers.Default) {
            runCatching {
                val map = HashMap<String, String>()
                // The map carries only two entries, the type and the JSON body, and reportError
                // adds both as CMLog fields.
                map["错误类型"] = errorType
                val gson = Gson().toJson(
                    NctLogMessage(
                        methodName,
                        errorMessage,
                        extra,
                        mapToString(params)
                    )
                )
                map["错误内容"] = gson
                // When methodName is null, both the log type and the description fall back to
                // fixed strings.
                reportError(
                    methodName ?: "reportLog",
                    describe = methodName ?: "操作日志",
                    map = map
                )
            }

            // The JSON is built again here for the server request.
            try {
                val studentService =
                    ServiceCache.getService(StudentRequest::class.java)
                val gson = Gson().toJson(
                    NctLogMessage(
                        methodName,
                        errorMessage,
                        extra,
                        mapToString(params)
                    )
                )

                // The request carries the type, the JSON, the signed-in user id, a fixed app
                // version string, the device model, the Android release and the current time in
                // milliseconds.
                val log = SaveOperationErrorLogRequest(
                    errorType,
                    gson,
                    AccountSession.userId,
                    "2.5.0",
                    Build.MODEL,
                    "Android ${Build.VERSION.RELEASE}",
                    System.currentTimeMillis(),
                    1
                )

                studentService.saveOperationErrorLog(log)
            } catch (exception: Exception) {
                // A failed request is only printed and not rethrown.
                exception.printStackTrace()
            }
        }
    }

    /**
     * Sends one CMLog entry with the device model and Android release as extras, each map entry as
     * a field, and, when an ApiException is given, its code, its errMsg and the message
     * ErrorMessages gives for that code. type and describe are passed to sendWithExtra. Everything
     * runs inside runCatching, so a logger failure is dropped.
     */
    fun reportError(
        type: String,
        exception: ApiException? = null,
        describe: String = "请求接口失败",
        map: Map<String, String>? = null
    ) {
        runCatching {
            val logBuilder =
                CMLog.getLogger().addExtra("设备类型", Build.MODEL)
                    .addExtra("系统版本", "Android ${Build.VERSION.RELEASE}")
            // Map entries are added as fields, while device and error data are added as extras.
            map?.let {
                it.forEach { entry ->
                    logBuilder.addField(entry.key, entry.value)
                }
            }
            exception?.let { exceptionCheck ->
                logBuilder.addExtra("错误码", exceptionCheck.code)
                logBuilder.addExtra("ErrMsg", exceptionCheck.errMsg)
                logBuilder.addExtra(
                    "错误信息",
                    ErrorMessages.getErrorMessage(exceptionCheck.code)
                )
            }

            logBuilder.sendWithExtra(type, describe)
        }
    }
}
