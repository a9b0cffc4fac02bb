/*
 * Follows a context's baseContext chain until it finds an activity.
 */
package com.melberix.toolssdk.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ActivityUtils {
    /** The activity a view's context belongs to. */
    fun findActivity(context: Context): Activity {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        // Reached when the chain ends at a non-wrapper context without passing any activity.
        throw IllegalStateException("no activity for $context")
    }
}
