package cn.melberix.nctcontest.privacy_proxy

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.net.wifi.WifiInfo
import android.os.Build
import android.provider.Settings
import androidx.annotation.Keep
import com.yl.lib.sentry.hook.a as SentryHook
import com.yl.lib.sentry.hook.d.b_2 as SentryLog
import java.net.NetworkInterface

/**
 * Each Proxy method mirrors a system call that reads device identity or writes the clipboard. It always
 * logs first, then forwards only when SentryHook.e.b() returns true (the user agreed to the privacy policy).
 */
@Keep
class PrivacyProxyCall {
    @Keep
    object Proxy {

        @JvmStatic
        @SuppressLint("MissingPermission", "HardwareIds")
        fun getSerial(): String {
            SentryLog.b("getSerial", "读取设备序列号")
            if (!SentryHook.e.b()) return ""
            return try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL
            } catch (e: SecurityException) {
                Build.UNKNOWN
            }
        }

        @JvmStatic
        fun getString(resolver: ContentResolver, name: String): String? {
            SentryLog.b("getString", "读取系统设置: $name")
            return if (SentryHook.e.b()) Settings.Secure.getString(resolver, name) else null
        }

        @JvmStatic
        fun getHardwareAddress(networkInterface: NetworkInterface): ByteArray? {
            SentryLog.b("getHardwareAddress", "读取网卡地址: ${networkInterface.name}")
            return if (SentryHook.e.b()) networkInterface.hardwareAddress else null
        }

        @JvmStatic
        @SuppressLint("HardwareIds")
        fun getMacAddress(info: WifiInfo?): String? {
            SentryLog.b("getMacAddress", "读取 WLAN MAC 地址")
            return if (SentryHook.e.b()) info?.macAddress else ""
        }

        @JvmStatic
        fun setPrimaryClip(manager: ClipboardManager, clip: ClipData) {
            SentryLog.b("setPrimaryClip", "写入剪贴板")
            if (SentryHook.e.b()) manager.setPrimaryClip(clip)
        }
    }
}
