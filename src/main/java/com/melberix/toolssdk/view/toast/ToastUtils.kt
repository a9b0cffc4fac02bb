/*
 * Shows a toast from text or a string resource. showText and showRes only forward to the matching
 * show overload, and duration is passed to Toast unchanged.
 */
package com.melberix.toolssdk.view.toast

import android.content.Context
import android.widget.Toast

/** Short messages of the SDK's pages, by text or string resource. */
object ToastUtils {
    fun show(context: Context, text: CharSequence, duration: Int) = Toast.makeText(context, text, duration).show()
    fun show(context: Context, resId: Int, duration: Int) = Toast.makeText(context, resId, duration).show()
    fun showText(context: Context, text: CharSequence, duration: Int) = show(context, text, duration)
    fun showRes(context: Context, resId: Int, duration: Int) = show(context, resId, duration)
}
