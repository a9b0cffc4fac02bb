package com.melberix.toolssdk.model.dsbridge

/**
 * One config chip of a text-input type: its label or image, and whether it is chosen.
 * @param isGlobalVariable the sub check boxes of its type apply only to a global variable
 */
data class TextConfig(
    val text: String?,
    val imageUrl: String?,
    var isSelected: Boolean = false,
    val isGlobalVariable: Boolean? = false,
    val type: String? = null,
)
