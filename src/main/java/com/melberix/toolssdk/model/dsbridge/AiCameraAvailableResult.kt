/*
 * Holds one mutable, nullable available flag, so null stays distinct from false.
 */
package com.melberix.toolssdk.model.dsbridge

data class AiCameraAvailableResult(
    var available: Boolean?
)
