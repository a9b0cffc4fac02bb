package com.melberix.toolssdk.model.dsbridge

import java.io.Serializable

/**
 * Stage size of a work, in stage units, as the web page sends it.
 */
data class StageSize(
    val width: Int,
    val height: Int
) : Serializable
