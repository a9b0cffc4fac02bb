/*
 * Writes debug and error lines to Logcat under the tag "CMLog", each prefixed with the current
 * time, only while CMLogContext reports debug mode.
 */
package com.melberix.cmlog.log

import android.util.Log
import com.melberix.cmlog.core.CMLogContext
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 日志管理工具类
 */
class LogUtil {

    companion object {
        /**
         * 日志输出时间格式
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        fun d(msg: String) {
            if (CMLogContext.isDebug())
                // The shared SimpleDateFormat is not thread-safe, so formatting happens under its
                // lock.
                Log.d("CMLog", synchronized(dateFormat) { dateFormat.format(Date()) } + "：" + msg)
        }

        fun error(msg: String) {
            if (CMLogContext.isDebug())
                Log.e("CMLog", synchronized(dateFormat) { dateFormat.format(Date()) } + "：" + msg)
        }
    }

}
