package com.melberix.toolssdk.model.dsbridge

/**
 * Device options the web page asks for: orientation 0 is landscape, any other value portrait.
 */
data class DeviceOption(
    val orientation: Int?
)
