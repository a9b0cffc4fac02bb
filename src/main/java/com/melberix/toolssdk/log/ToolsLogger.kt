/*
 * Sends every message to the Android log under the one TAG, with several names per level: verbose
 * and trace use verbose, debug and ctBug use debug, info, i, log, logLoad and logEvent use info,
 * and error uses error.
 */
package com.melberix.toolssdk.log

import android.util.Log

/**
 * The SDK's log: every level goes to logcat under one tag.
 */
object ToolsLogger {
    private const val TAG = "ToolsSdk"

    @JvmStatic
    val instance: ToolsLogger get() = this

    fun verbose(msg: String) { Log.v(TAG, msg) }
    fun trace(msg: String) { Log.v(TAG, msg) }
    fun debug(msg: String) { Log.d(TAG, msg) }
    fun info(msg: String) { Log.i(TAG, msg) }
    fun i(msg: String) { Log.i(TAG, msg) }
    fun log(msg: String) { Log.i(TAG, msg) }
    /**
     * The caller's tag becomes a message prefix, because the log tag stays fixed.
     */
    fun log(tag: String, msg: String) { Log.i(TAG, "$tag: $msg") }
    fun logLoad(msg: String) { Log.i(TAG, "load: $msg") }
    fun logEvent(msg: String) { Log.i(TAG, "event: $msg") }
    fun ctBug(msg: String) { Log.d(TAG, msg) }
    fun error(msg: String) { Log.e(TAG, msg) }
}
