/*
 * Snapshots device and OS details from android.os.Build as default values; the caller must pass
 * androidId, which has no default.
 */
package com.melberix.toolssdk.model.dsbridge

import android.os.Build

/**
 * Any default can be replaced by naming that argument.
 */
data class DeviceInfo(
        val brand: String? = Build.BRAND,//品牌
        val model: String? = Build.MODEL,//型号
        val os: String? = "Android",
        val osVersion: String? = Build.VERSION.RELEASE,//操作系统版本
        val board: String? = Build.BOARD,//主板型号
        val device: String? = Build.DEVICE,//终端
        val product: String? = Build.PRODUCT,//产品名
        val manufacturer: String? = Build.MANUFACTURER,//制造商
        val serial: String? = Build.SERIAL,//序列号
        val androidId: String?//安卓id
)
