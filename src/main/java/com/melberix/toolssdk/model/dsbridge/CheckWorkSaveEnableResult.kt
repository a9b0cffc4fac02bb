/*
 * Holds one mutable, nullable enable flag, so null stays distinct from false.
 */
package com.melberix.toolssdk.model.dsbridge

data class CheckWorkSaveEnableResult(
    var enable: Boolean?
)
