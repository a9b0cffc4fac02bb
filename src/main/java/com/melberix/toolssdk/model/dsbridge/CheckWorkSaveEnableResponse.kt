/*
 * Wraps a nullable CheckWorkSaveEnableResult in data, so both levels may be null.
 */
package com.melberix.toolssdk.model.dsbridge

data class CheckWorkSaveEnableResponse(
    val data: CheckWorkSaveEnableResult?
)
