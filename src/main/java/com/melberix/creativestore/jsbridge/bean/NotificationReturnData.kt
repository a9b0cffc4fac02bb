/*
 * Four non-null strings: peripheral, service and characteristic identifiers plus message text.
 */
package com.melberix.creativestore.jsbridge.bean

data class NotificationReturnData(
    val peripheralId: String,
    val serviceId: String,
    val characteristicId: String,
    val message: String
)
