/*
 * Pairs an optional event name with an optional InternalValue.
 */
package com.melberix.toolssdk.model.dsbridge

data class InternalEvent(
    val name: String?,
    val value: InternalValue?,
)
