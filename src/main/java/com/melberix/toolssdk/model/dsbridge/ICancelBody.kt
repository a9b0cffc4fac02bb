/*
 * Payload with a single type field that defaults to "close".
 */
package com.melberix.toolssdk.model.dsbridge

data class ICancelBody(
  val type: String = "close"
)
