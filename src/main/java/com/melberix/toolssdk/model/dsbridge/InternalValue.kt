/*
 * Carries a nullable status and message, and counts as success only when status equals 2000.
 */
package com.melberix.toolssdk.model.dsbridge

data class InternalValue(
    val status: Int?,
    val message: String?,
) {
    fun isSuccess(): Boolean {
        return status != null && status == 2000
    }
}
