package com.melberix.toolssdk.permissionx.dialog

import android.Manifest

/**
 * Permissions that the system grants on a settings page rather than in the runtime dialog.
 */
object SpecialPermissions {
    @JvmStatic
    fun getAll(): Set<String> = setOf(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.SYSTEM_ALERT_WINDOW,
        Manifest.permission.WRITE_SETTINGS,
        Manifest.permission.REQUEST_INSTALL_PACKAGES,
    )
}
