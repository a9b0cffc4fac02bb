/*
 * Keeps process-wide SDK state: the Application and CMConfig stored by init, which must run before
 * the getters return anything but their fallbacks. signGetSkRequest joins the config's ak, a fixed
 * path and the request JSON with newlines, computes an HMAC-SHA256 of that with sk as key, and
 * returns ak and the hex digest separated by a colon. getAppInfo builds the app name and version
 * once and then reuses the cached value.
 */
package com.melberix.cmlog.core

import android.app.Application
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.melberix.cmlog.config.CMConfig
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.internal.and
import org.json.JSONObject

/**
 * @Description 关键的一些上下文信息
 */
internal object CMLogContext {
    private lateinit var logKeyName:String
    private var application: Application? = null
    private lateinit var keyPrefix:String
    private var prefix = ""
    private var appInfo = ""
    private var suffix = ""
    private var config:CMConfig? = null
    private val zeroBytes = byteArrayOf(0,0,0,0,0,0,0,0)

    init {
        logKeyName = "thekey_demoapp_aliyv_log"
        keyPrefix = "thekey_c"
    }

    /**
     * A null config is replaced by an empty one, so getConfig is non-null after any init call.
     */
    fun init(application: Application, config: CMConfig?) {
        this.application = application
        if (config == null) {
            this.config = CMConfig.createEmptyConfig()
        } else {
            this.config = config
        }
    }

    /**
     * Any exception, including an unavailable algorithm, yields an empty string instead, so the
     * signature then ends right after the colon.
     */
    private fun hmacSha256(message: String, key: String): String? {
        return try {
            val sha256_HMAC = Mac.getInstance("HmacSHA256")
            val secret_key = SecretKeySpec(key.toByteArray(), "HmacSHA256")
            sha256_HMAC.init(secret_key)
            toHex(sha256_HMAC.doFinal(message.toByteArray()))
        } catch (e: Throwable) {
            ""
        }
    }

    private fun toHex(byteArr: ByteArray?): String {
        val builder = StringBuilder()
        var count = 0
        while (byteArr != null && count < byteArr.size) {
            // Masking with 0xFF turns a negative byte into its unsigned value, e.g. -1 becomes 255
            // and prints "ff"; the byte 10 prints "a" and is padded below to "0a".
            val hexStr = Integer.toHexString(byteArr[count] and 0xFF)
            if (hexStr.length == 1) {
                builder.append('0')
            }
            builder.append(hexStr)
            count++
        }
        return builder.toString().lowercase(Locale.getDefault())
    }

    fun sign(akskReq: JSONObject): String {
        return signGetSkRequest(akskReq)
    }

    fun signGetSkRequest(akskReq: JSONObject): String {
        val data = akskReq.toString()
        val signStr = "${config?.ak}\n/sls/getsk\n${data}"
        val sign = hmacSha256(signStr, if (config?.sk != null) config?.sk!! else "")
        // For example ak "abc" and a digest starting "1f" give "abc:1f…".
        return "${config?.ak}${':'}${sign}"
    }

    fun getApplication(): Application? {
        return application
    }

    fun getConfig(): CMConfig? {
        return config
    }

    fun getChannel(): String {
        return config?.channel ?: "demoapp"
    }

    fun getUserId(): String {
        return config?.userId ?: ""
    }

    fun getAppInfo(): String {
        // The cache counts only a non-empty value, so an empty result is rebuilt on the next call.
        if(!TextUtils.isEmpty(appInfo)){
            return appInfo
        }
        appInfo = "${AppUtils.getAppName()};${AppUtils.getAppVersionName()}"
        return appInfo
    }

    fun isDebug(): Boolean {
        return config?.isDebug == true
    }
}
