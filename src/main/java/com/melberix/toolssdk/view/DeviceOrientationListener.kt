package com.melberix.toolssdk.view

import com.melberix.toolssdk.model.dsbridge.DeviceOption

/**
 * The page asks for an orientation. The controller calls onDeviceOption; pages implement it or one
 * of its other names.
 */
interface DeviceOrientationListener {
    fun onDeviceOption(option: DeviceOption?) {
        applyOrientation(option); onOrientationChanged(option)
    }

    fun applyOrientation(option: DeviceOption?) {}
    fun onOrientationChanged(option: DeviceOption?) {}
}
