package com.melberix.toolssdk.model.dsbridge

/**
 * 写蓝牙Data
 */
data class WriteData(
    val peripheralId: String?,
    val serviceId: String?,
    val characteristicId: String?,
    val message: String?,
    val withResponse: Boolean
)
