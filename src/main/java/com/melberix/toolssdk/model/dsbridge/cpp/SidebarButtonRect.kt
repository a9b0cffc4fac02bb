/*
 * Holds a rectangle's position and size as four Float values: x, y, w and h.
 */
package com.melberix.toolssdk.model.dsbridge.cpp

data class SidebarButtonRect(
    val x: Float,
    val y: Float,
    val w: Float,
    val h: Float
)
