/*
 * Carries a bridge message name with an optional payload of type T.
 */
package com.melberix.toolssdk.model.dsbridge

data class MessageOptions<T>(
    val name: String?,
    val payload: T?
)
