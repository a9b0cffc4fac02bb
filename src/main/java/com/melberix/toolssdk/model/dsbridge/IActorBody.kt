/*
 * Actor payload whose type defaults to the constant "actor" and which carries a nullable list of
 * urls.
 */
package com.melberix.toolssdk.model.dsbridge

data class IActorBody(
  val type: String = TYPE,
  val url: List<String>?
) {
  companion object {
    const val TYPE = "actor"
  }
}
