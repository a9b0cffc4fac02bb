/*
 * Two-value enum, ERASER and PEN, with no fields or behaviour.
 */
package com.melberix.toolssdk.image_selector.widget

enum class DrawType {
    ERASER, PEN
}
