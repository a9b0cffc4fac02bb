/*
 * Wraps a nullable AiCameraAvailableResult in data, so both levels may be null.
 */
package com.melberix.toolssdk.model.dsbridge

data class AiCameraAvailableResponse(
    val data: AiCameraAvailableResult?
)
