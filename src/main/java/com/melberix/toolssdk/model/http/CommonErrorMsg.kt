/*
 * Captures an error's name, message and stack together with device and user context at
 * construction time. It reads the current user's id and username from ToolsSdk.instance, the app
 * version code through the stored context reference, and the device model and Android release from
 * Build. The user fields stay null when no user data is set.
 */
package com.melberix.toolssdk.model.http

import android.os.Build
import com.melberix.toolssdk.manager.ToolsSdk
import com.melberix.toolssdk.storage.AppUtils
import java.io.Serializable
import java.net.URLEncoder

class CommonErrorMsg(name: String?, message: String?, stack: String?) : Serializable {
    var name: String? = null
    var message: String? = null
    var stack: String? = null
    val platform = "android"
    var userId: String? = null
    var userNickName: String? = null
    var model: String
    var appVersion: String
    var androidVer: String

    init {
        this.name = name
        this.message = message
        this.stack = stack
        // userId is a non-null Long, so a user with the default -1 is still reported as "-1". Only
        // a missing userData gives null.
        userId = ToolsSdk.instance.userData?.userId?.toString()
        userNickName = ToolsSdk.instance.userData?.username
        model = try {
            URLEncoder.encode(Build.BRAND + " " + Build.MODEL, "utf-8")
        } catch (e: Exception) {
            "unknown"
        }
        // Either the reference or its referent may be null when passed to versionCode.
        appVersion = AppUtils.versionCode(ToolsSdk.instance.contextRef?.get()).toString()
        model = Build.MODEL
        androidVer = Build.VERSION.RELEASE
    }
}
