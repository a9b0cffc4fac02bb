/*
 * Describes a peripheral by its ID, local name and a non-null RSSI value.
 */
package com.melberix.toolssdk.model.dsbridge

data class PeripheralReturnData(
    val peripheralId: String?,
    val rssi: Int,
    val localName: String?
)
