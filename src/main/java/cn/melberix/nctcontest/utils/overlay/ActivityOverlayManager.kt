/*
 * Keeps one full-size layer per Activity on top of that activity's content view, so callers can
 * tint or clear the screen without touching its layout. A single shared instance, created on first
 * request, owns a map from Activity to its layer. showOverlay must run first: it creates the
 * layer, makes it transparent and attaches it. setOverlayDimmed only changes the background of a
 * layer already in the map and does nothing otherwise. removeOverlay drops the map entry, after
 * which showOverlay builds a fresh layer.
 */
package cn.melberix.nctcontest.utils.overlay

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import java.util.HashMap

class ActivityOverlayManager {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: ActivityOverlayManager? = null

        @JvmStatic
        fun getSharedInstance(): ActivityOverlayManager {
            return createInstance()
        }

        private fun createInstance(): ActivityOverlayManager {
            if (instance == null) {
                instance = ActivityOverlayManager()
            }
            return instance!!
        }
    }

    /**
     * Holds a strong reference to each activity until removeOverlay is called for it.
     */
    private val overlays by lazy { HashMap<Activity, FrameLayout?>() }

    private val overlayColor: Int
        get() {
            // Throws if the application is not yet set, so dimming must happen after it exists.
            val application = NctApplication.getApplication()!!
            return ContextCompat.getColor(application, R.color.pasetel_yellow)
        }

    fun removeOverlay(activity: Activity) {
        val overlayView = overlays.remove(activity)
        (overlayView?.parent as? ViewGroup)?.removeView(overlayView)
    }

    fun showOverlay(activity: Activity) {
        val decor = activity.findViewById<ViewGroup>(android.R.id.content)
        if (overlays[activity] == null) {
            overlays[activity] = FrameLayout(activity.applicationContext)
        }
        val overlayView = overlays[activity]
        if (overlayView != null) {
            overlayView.setBackgroundColor(0x00000000)
            val layoutFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            val params = WindowManager.LayoutParams().apply {
                flags = layoutFlags
                type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            // Showing again for the same activity skips the add, since adding a view that already
            // has a parent throws.
            if (overlayView.parent == null) {
                decor.addView(overlayView, params)
            }
        }
    }

    fun setOverlayDimmed(activity: Activity, dimmed: Boolean) {
        if (dimmed) {
            overlays[activity]?.setBackgroundColor(overlayColor)
        } else {
            overlays[activity]?.setBackgroundColor(Color.TRANSPARENT)
        }
        overlays[activity]?.requestLayout()
    }
}
