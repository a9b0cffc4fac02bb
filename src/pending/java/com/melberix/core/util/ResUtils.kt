/*
 * Resolves a string resource id through the application context that Utils.getApp() returns.
 */
package com.melberix.core.util

fun getString(res: Int): String {
    return Utils.getApp().getString(res)
}
