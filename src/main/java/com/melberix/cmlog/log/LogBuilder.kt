/*
 * Collects log data in two string maps through chained calls and hands both maps, with a message,
 * to LogUploader. Base fields start as an empty map, while extras stay null until the first
 * addExtra call.
 */
package com.melberix.cmlog.log

import android.text.TextUtils
import com.melberix.cmlog.core.upload.LogUploader

/**
 * 日志上报构造器
 */
class LogBuilder private constructor() {
    /**
     * 基础数据字段
     */
    private var fields: MutableMap<String, String?>? = mutableMapOf()

    /**
     * 日志额外数据字段
     */
    private var extras: MutableMap<String, String?>? = null

    companion object {
        fun create(): LogBuilder {
            return LogBuilder()
        }
    }

    fun addField(key: String, `val`: String?): LogBuilder {
        // Put replaces any earlier value for the same key, so the last call for a key wins.
        fields?.put(key, `val`)
        return this
    }

    fun addExtra(key: String, `val`: String?): LogBuilder {
        if (extras == null) extras = mutableMapOf()
        extras?.put(key, `val`)
        return this
    }

    /**
     * 日志消息
     */
    fun send(message: String?) {
        LogUploader.send(fields, message, extras)
    }

    /**
     * @param extra 额外字段
     */
    fun sendWithExtra(message: String?, extra: String?) {
        // A null or empty extra adds nothing. After only addField calls, "_extra" goes into
        // fields; once addExtra has run, it goes into extras instead.
        if (!TextUtils.isEmpty(extra)) {
            if (extras == null) {
                fields?.put("_extra", extra)
            } else {
                extras?.put("_extra", extra)
            }
        }
        send(message)
    }
}
