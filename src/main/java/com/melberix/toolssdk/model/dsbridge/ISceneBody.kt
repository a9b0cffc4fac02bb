/*
 * Scene payload whose type defaults to "scene", with a mutable url, an optional point and a scale,
 * and which implements Serializable.
 */
package com.melberix.toolssdk.model.dsbridge

import java.io.Serializable

data class ISceneBody(
  val type: String = TYPE,
  var url: String?,
  val point: PointBody?,
  val scale: Float
): Serializable {
  companion object {
    const val TYPE = "scene"
  }
}
