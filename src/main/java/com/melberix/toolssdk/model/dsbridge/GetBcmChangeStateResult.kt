/*
 * Pairs two nullable flags, success and message, both typed as Boolean.
 */
package com.melberix.toolssdk.model.dsbridge

data class GetBcmChangeStateResult(
  val success: Boolean?,
  val message: Boolean?
)
