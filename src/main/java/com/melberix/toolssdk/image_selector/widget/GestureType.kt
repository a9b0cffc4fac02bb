/*
 * Three constants, MOVE, SCALE and NONE, with no fields or behaviour.
 */
package com.melberix.toolssdk.image_selector.widget

enum class GestureType { MOVE, SCALE, NONE }
