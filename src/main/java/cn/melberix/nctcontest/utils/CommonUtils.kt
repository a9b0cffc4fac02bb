/*
 * Checks on contexts and strings, written as extension functions, with the same checks repeated as
 * static methods on CommonUtils for callers that reach them through the object.
 */
package cn.melberix.nctcontest.utils

import android.app.Activity
import android.content.Context
import cn.melberix.nctcontest.NctApplication

private val appContext = NctApplication.getAppContext()

fun Int.getDimensionSize(): Float {
    // The receiver is a dimension resource id and the result is in pixels; the call throws if the
    // application instance is null.
    return NctApplication.getApplication()!!.resources.getDimension(this)
}

fun Context?.isInvalidContext(): Boolean {
    // An Activity counts as invalid once it is finishing or destroyed; any other context is
    // invalid only when it is null.
    return if (this is Activity) {
        if (this.isFinishing || this.isDestroyed) {
            true
        } else {
            false
        }
    } else {
        if (this == null) {
            true
        } else {
            false
        }
    }
}


fun String?.isNotEmpty(): Boolean {
    // A null string and "" both give false; a string of spaces gives true.
    return !(this == null || length == 0)
}

fun String.isValidPassword(): Boolean {
    // Accepts a length of 6 through 20 inclusive; the characters themselves are not checked.
    return this.length >= 6 && this.length <= 20
}

fun String.isValidPhone(): Boolean {
    // 简单的正则匹配，可以根据需要进行更复杂的验证
    val regex = "^1\\d{10}$".toRegex()
    // Needs exactly 11 digits starting with 1, so a 1 followed by ten digits passes, while ten or
    // twelve digits or another first digit fail.
    return this.length == 11 && regex.matches(this)
}

/** The checks above for callers that name them through the object. */
object CommonUtils {
    @JvmStatic
    fun isInvalidContext(context: Context?) = context.isInvalidContext()

    @JvmStatic
    fun isNotEmpty(str: String?) = str.isNotEmpty()

    @JvmStatic
    fun isValidPhone(str: String) = str.isValidPhone()

    @JvmStatic
    fun isValidPassword(str: String) = str.isValidPassword()
}
