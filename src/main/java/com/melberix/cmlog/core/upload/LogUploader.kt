/*
 * Wraps the Aliyun SLS producer client. init builds a LogProducerConfig with batching, buffer and
 * persistence limits and creates the client; send then turns a content map, a type and extra
 * fields into one Log and queues it. send does nothing until an init call has succeeded, because
 * client stays null until then. Both methods catch Throwable, so neither throws to the caller, and
 * a failed init leaves client as it was. Send results reach only the debug log, through
 * onSendResult.
 */
package com.melberix.cmlog.core.upload

import android.app.Application
import android.text.TextUtils
import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.blankj.utilcode.util.AppUtils
import com.melberix.cmlog.core.CMLogContext
import com.melberix.cmlog.log.LogUtil

/**
 * @Description 阿里云日志服务上报
 */
object LogUploader {
    private var client: LogProducerClient? = null

    private fun onSendResult(resultCode: Int, reqId: String?, errorMessage: String?, logBytes: Int, compressedBytes: Int) {
        LogUtil.d( "阿里云日志上报结果：${resultCode}，${errorMessage}")
    }

    /**
     * 添加通用埋点字段
     */
    private fun addCommonContent(log: Log){
        // Runs after the extra entries have been added to every log; the user id is read at send
        // time, so a later CMLog.setUserId applies to subsequent logs.
        log.putContent("app_info", CMLogContext.getAppInfo())
        log.putContent("user_id", CMLogContext.getUserId())
    }

    /**
     * The type and content are stored under the fixed keys log_type and log_content, and each
     * extra entry under its own key.
     */
    fun send(logContent: Map<String, String?>?, logType: String?, extra: MutableMap<String, String?>?) {
        try {
            if (client == null) {
                return
            }
            val log = Log()
            log.putContent("log_type", logType)
            logContent?.apply {
                // The whole map becomes one field via Map.toString, e.g. {a=1, b=2}; a null map
                // adds no log_content field.
                log.putContent("log_content", logContent.toString())
            }
            extra?.let {
                for (item in it.entries.iterator()) {
                    // Null extra values are stored as empty strings.
                    log.putContent(item.key, item.value ?: "")
                }
            }
            addCommonContent(log)
            client?.addLog(log, 1)
            LogUtil.d(  "阿里云上报了一条日志信息")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * All arguments are nullable and are passed to the producer config as given.
     */
    fun init(context: Application?, akId: String?, akSecret: String?, channel: String?, endpoint: String?, project: String?, storeId: String?, topicId: String?, sourceId: String?) {
        try {
            var config: LogProducerConfig
            // An empty or null sourceId selects the constructor without it; otherwise sourceId is
            // passed as the extra argument.
            if (TextUtils.isEmpty(sourceId)) {
                config = LogProducerConfig(context, endpoint, project, storeId, akId, akSecret)
            } else {
                config = LogProducerConfig(context, endpoint, project, storeId, akId, akSecret, sourceId)
            }
            config.setTopic(topicId)
            // The SDK version tag is a fixed string and is attached along with the channel tag.
            config.addTag("sdk_version", "1.0.6-SNAPSHOT")
            config.addTag("channel",channel)
            // 设置发送日志的触发大小
            config.setPacketLogBytes(1024 * 1024)
            // 设置发送日志的触发条数
            config.setPacketLogCount(1024)
            // 设置发送日志的时间间隔
            config.setPacketTimeout(3000)
            // 设置log日志缓存的最大值
            config.setMaxBufferLimit(64 * 1024 * 1024)
            // 设置发送并发数
            config.setSendThreadCount(5)
            // 设置断点续传日志的存储路径
            config.setPersistentFilePath("${context?.filesDir?.absolutePath ?: ""}${'/'}${AppUtils.getAppPackageName()}${'/'}${topicId}${'/'}${".dat"}")
            // 设置断点续传的开关
            config.setPersistent(0)
            // 设置断点续传日志的写入的模式
            config.setPersistentForceFlush(1)
            // 设置支持断点续传的文件的数目
            config.setPersistentMaxFileCount(10)
            // 设置断点续传日志存储的最大的空间，单位为byte
            config.setPersistentMaxFileSize(1024 * 1024)
            // Together with the file count and file size limits set above, this caps what the
            // producer keeps on disk.
            config.setPersistentMaxLogCount(65536)
            // The callback receives five values, but onSendResult logs only the result code and
            // the error message.
            client = LogProducerClient(config) { resultCode, reqId, errorMessage, logBytes, compressedBytes -> onSendResult(resultCode, reqId, errorMessage, logBytes, compressedBytes) }
            LogUtil.d("阿里云日志初始化完成")
        } catch (e: Throwable) {
            // 初始化失败时忽略
        }
    }
}
