/*
 * Scene payload variant that keeps the "scene" type default and carries only a nullable url.
 */
package com.melberix.toolssdk.model.dsbridge

data class ISceneBodyAiImage(
  val type: String = TYPE,
  val url: String?
) {
  companion object {
    const val TYPE = "scene"
  }
}
