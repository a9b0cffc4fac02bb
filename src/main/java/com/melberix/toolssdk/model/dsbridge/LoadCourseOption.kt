/*
 * Holds a type that defaults to "courseUrl", a mutable nullable course url and an optional tool
 * type.
 */
package com.melberix.toolssdk.model.dsbridge

data class LoadCourseOption(
  val type: String = "courseUrl",
  var courseUrl: String?,
  var toolType: String? = null
)
