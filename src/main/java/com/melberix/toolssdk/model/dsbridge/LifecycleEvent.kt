/*
 * Pairs a lifecycle name with a nullable timestamp that defaults to -1 when it is not given.
 */
package com.melberix.toolssdk.model.dsbridge

data class LifecycleEvent(
  val lifecycle: String,
  val timestamp: Long? = -1L
)
