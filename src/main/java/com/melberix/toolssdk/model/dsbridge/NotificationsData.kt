/*
 * Asks to turn notifications on or off for one peripheral characteristic, with optional
 * throttling.
 */
package com.melberix.toolssdk.model.dsbridge

data class NotificationsData(
    val peripheralId: String?,
    val serviceId: String?,
    val characteristicId: String?,
    val enable: Boolean?,
    val type: String?,
    /**
     * 限流阈值, 单位ms
     */
    val throttleMilliseconds: Long?
) {
    /**
     * When no threshold is given, this is 0.
     */
    val throttle: Long get() = throttleMilliseconds ?: 0
}
