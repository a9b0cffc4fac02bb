/*
 * Carries a message received from one characteristic of a peripheral's service.
 */
package com.melberix.toolssdk.model.dsbridge

data class NotificationReturnData(
    val peripheralId: String?,
    val serviceId: String?,
    val characteristicId: String?,
    val message: String?
)
