/*
 * Holds a nullable type, name and string list, and the companion object defines two type string
 * constants.
 */
package com.melberix.toolssdk.model.dsbridge

data class ListEditorOptions(
  val type: String?,
  val name: String?,
  val list: List<String>?
) {
  companion object {
    const val actorList = "actorList"
    const val globalList = "globalList"
  }
}
