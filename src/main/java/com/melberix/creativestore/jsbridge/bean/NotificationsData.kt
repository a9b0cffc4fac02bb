/*
 * All string fields may be null; only the enable flag is non-null.
 */
package com.melberix.creativestore.jsbridge.bean

data class NotificationsData(
    val peripheralId: String?,
    val serviceId: String?,
    val characteristicId: String?,
    val enable: Boolean,
    val type: String?
)
