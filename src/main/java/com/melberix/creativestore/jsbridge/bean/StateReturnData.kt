/*
 * Wraps one integer state value so it can be returned as an object.
 */
package com.melberix.creativestore.jsbridge.bean

data class StateReturnData(
    val state: Int
)
