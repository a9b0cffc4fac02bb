/*
 * Wraps each identity read and clipboard write in the same two steps: it logs through
 * doFilePrinter, then checks consent. A blocked call returns the value shown in that method, which
 * may be "", null or nothing.
 */
package cn.melberix.nctcontest.privacy_proxy

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.net.wifi.WifiInfo
import android.os.Build
import android.provider.Settings
import androidx.annotation.Keep
import com.yl.lib.sentry.hook.PrivacySentry as SentryHook
import com.yl.lib.sentry.hook.util.PrivacyProxyUtil.Util as SentryLog
import java.net.NetworkInterface

/**
 * Each Proxy method mirrors a system call that reads device identity or writes the clipboard. It always
 * logs first, then forwards only when SentryHook.Privacy.hasShowPrivacy() returns true (the user agreed to the privacy policy).
 */
@Keep
class PrivacyProxyCall {
    @Keep
    object Proxy {

        @JvmStatic
        @SuppressLint("MissingPermission", "HardwareIds")
        fun getSerial(): String {
            // The log comes before the consent check, so blocked calls are recorded too.
            SentryLog.doFilePrinter("getSerial", "读取设备序列号")
            // Without consent, the caller gets "", which is different from Build.UNKNOWN below.
            if (!SentryHook.Privacy.hasShowPrivacy()) return ""
            return try {
                // From API O on, the serial comes from Build.getSerial(), which needs a
                // permission; older releases read the static Build.SERIAL field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL
            } catch (e: SecurityException) {
                // A missing permission gives Build.UNKNOWN rather than an exception at the caller.
                Build.UNKNOWN
            }
        }

        @JvmStatic
        fun getString(resolver: ContentResolver, name: String): String? {
            SentryLog.doFilePrinter("getString", "读取系统设置: $name")
            // Blocked reads return null, the same value the call gives for a setting that is not
            // there.
            return if (SentryHook.Privacy.hasShowPrivacy()) Settings.Secure.getString(resolver, name) else null
        }

        @JvmStatic
        fun getHardwareAddress(networkInterface: NetworkInterface): ByteArray? {
            SentryLog.doFilePrinter("getHardwareAddress", "读取网卡地址: ${networkInterface.name}")
            // Blocked reads return null, which callers already get for an interface with no
            // address.
            return if (SentryHook.Privacy.hasShowPrivacy()) networkInterface.hardwareAddress else null
        }

        @JvmStatic
        @SuppressLint("HardwareIds")
        fun getMacAddress(info: WifiInfo?): String? {
            SentryLog.doFilePrinter("getMacAddress", "读取 WLAN MAC 地址")
            // Blocked calls return "", while a null info with consent returns null.
            return if (SentryHook.Privacy.hasShowPrivacy()) info?.macAddress else ""
        }

        @JvmStatic
        fun setPrimaryClip(manager: ClipboardManager, clip: ClipData) {
            SentryLog.doFilePrinter("setPrimaryClip", "写入剪贴板")
            // Without consent, the clip is dropped silently; the caller cannot tell.
            if (SentryHook.Privacy.hasShowPrivacy()) manager.setPrimaryClip(clip)
        }
    }
}
