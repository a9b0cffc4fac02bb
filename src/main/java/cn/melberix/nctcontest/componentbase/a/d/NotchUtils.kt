package cn.melberix.nctcontest.componentbase.a.d

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.view.WindowManager

/** Helpers the notch strategies share. */
object NotchUtils {
    /** Lets the window draw into the display cutout (API 28+). */
    @JvmStatic
    fun setCutoutMode(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val params = activity.window.attributes
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            activity.window.attributes = params
        }
    }

    @JvmStatic
    fun isLandscape(activity: Activity): Boolean =
        activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** A notch of the given size, centred on the top edge of the screen. */
    @JvmStatic
    fun toRect(activity: Activity, width: Int, height: Int): Rect {
        val left = (activity.resources.displayMetrics.widthPixels - width) / 2
        return Rect(left, 0, left + width, height)
    }
}
