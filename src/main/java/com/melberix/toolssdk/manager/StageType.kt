package com.melberix.toolssdk.manager

/**
 * Stage orientation of a work, by the number the page sends as stageType.
 */
enum class StageType(val type: Int) {
    Landscape(1)
}
