/*
 * Classifies add-images options by exact type string and by stage orientation.
 */
package com.melberix.toolssdk.model.dsbridge

data class IAddImagesOptions(
  val type: String?,
  val stageSize: StageSize?
) {
  fun isActor(): Boolean = this.type == "actor"
  fun isScene(): Boolean = this.type == "scene"
  fun isLandscape(): Boolean {
    // A missing stage size counts as not landscape.
    return if (this.stageSize == null) {
      false
    } else {
      // The width must be strictly greater than the height, so 200x100 is landscape and a square
      // stage is not.
      this.stageSize.height < this.stageSize.width
    }
  }
}
