/*
 * Builds a PermissionRequest by sorting the requested permissions into a normal set and a special
 * set, where a permission is special if SpecialPermissions.getAll() contains it. Background
 * location is then moved back to the normal set on Android 10, or on Android 11 when the app
 * targets an API level below 30.
 */
package com.melberix.toolssdk.permission

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.melberix.toolssdk.permissionx.dialog.SpecialPermissions
import com.melberix.toolssdk.permissionx.request.PermissionRequest

/**
 * 建造者，用于构造 [PermissionRequest].
 */
class PermissionBuilder {

    /**
     * Set only by the sole constructor; fragment is never assigned here, so it is passed to
     * PermissionRequest as null.
     */
    private var activity: FragmentActivity?
    private var fragment: Fragment? = null

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    fun createRequest(permissions: List<String>): PermissionRequest {
        // Linked sets keep the request order and drop duplicates: [READ, READ, WRITE] becomes
        // {READ, WRITE}.
        val normalPermissions = linkedSetOf<String>()
        val specialPermissions = linkedSetOf<String>()
        val sdkInt = Build.VERSION.SDK_INT
        val targetSdkVersion = activity?.applicationInfo?.targetSdkVersion
            ?: fragment!!.requireContext().applicationInfo.targetSdkVersion

        for (permission in permissions) {
            if (SpecialPermissions.getAll().contains(permission)) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }

        // With sdkInt 30 and targetSdk 29 it moves to the normal set; with targetSdk 30 it stays
        // special, and on sdkInt 31 it always stays special.
        if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // Android 10，或 Android 11 且 targetSdk < 30 时，
            // 后台定位权限按普通权限处理
            if (sdkInt == Build.VERSION_CODES.Q ||
                (sdkInt == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R)) {
                specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }

        return PermissionRequest(activity, fragment, normalPermissions, specialPermissions)
    }

    fun createRequestFor(vararg permissions: String): PermissionRequest {
        return createRequest(permissions.toList())
    }
}
