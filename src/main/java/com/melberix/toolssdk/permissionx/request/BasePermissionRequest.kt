package com.melberix.toolssdk.permissionx.request

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The permissions one request asks for, and the screen that asks.
 */
abstract class BasePermissionRequest(
    val activity: FragmentActivity?,
    val fragment: Fragment?,
    val normalPermissions: Set<String>,
    val specialPermissions: Set<String>,
) {
    val requireActivity: FragmentActivity get() = activity ?: fragment!!.requireActivity()
}
