/*
 * Pairs non-null peripheral identifier and local name with an integer rssi value.
 */
package com.melberix.creativestore.jsbridge.bean

data class PeripheralReturnData(
    val peripheralId: String,
    val rssi: Int,
    val localName: String
)
