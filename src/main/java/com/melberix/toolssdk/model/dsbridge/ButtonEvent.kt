/*
 * Holds a button event whose type defaults to "BUTTON" and which names the button.
 */
package com.melberix.toolssdk.model.dsbridge

data class ButtonEvent(
    val type: String = "BUTTON",
    val button: String
)
