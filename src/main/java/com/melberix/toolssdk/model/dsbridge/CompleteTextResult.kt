/*
 * Reports whether text completion succeeded, with an optional message.
 */
package com.melberix.toolssdk.model.dsbridge

data class CompleteTextResult(val success: Boolean, val message: String?)
