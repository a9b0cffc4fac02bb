package com.melberix.toolssdk.model.dsbridge

import java.io.Serializable

/**
 * A point on the stage, handed back to the web page with a scene.
 */
data class PointBody(
    val x: Float,
    val y: Float
) : Serializable
