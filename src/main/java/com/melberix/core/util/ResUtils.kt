/*
 * Resolves a string resource id through the application context that Utils.getApp() returns.
 */
package com.melberix.core.util

fun getString(res: Int): String {
    return Utils.getApp().getString(res)
}

/** The string lookup under the name its callers use. */
object ResUtils {
    fun getString(res: Int): String = com.melberix.core.util.getString(res)
}
