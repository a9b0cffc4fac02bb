/*
 * Nullable target identifiers and message, plus a required flag choosing write with response.
 */
package com.melberix.creativestore.jsbridge.bean

data class WriteData(
    val peripheralId: String?,
    val serviceId: String?,
    val characteristicId: String?,
    val message: String?,
    val withResponse: Boolean
)
