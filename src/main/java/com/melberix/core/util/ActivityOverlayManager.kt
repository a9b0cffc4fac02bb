/*
 * Keeps one full-size FrameLayout per Activity, added on top of that activity's content view, and
 * switches its background between transparent and a faint tint. The shared instance is created on
 * the first read of sharedInstance. Because every lookup goes through overlayMap, addOverlay must
 * run for an activity before setOverlayVisible has any effect on it.
 */
package com.melberix.core.util

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import java.util.HashMap

class ActivityOverlayManager {
    /**
     * Entries are keyed by Activity and stay until removeOverlay, which drops the map entry and
     * detaches the view.
     */
    private val overlayMap: HashMap<Activity, FrameLayout> by lazy { HashMap<Activity, FrameLayout>() }


    fun removeOverlay(activity: Activity) {
        val layout = overlayMap.remove(activity)
        (layout?.parent as? ViewGroup)?.removeView(layout)
    }

    fun addOverlay(activity: Activity) {
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)

        // Reuses an existing layout, so repeated calls for the same activity never create a second
        // overlay.
        if (overlayMap[activity] == null) {
            overlayMap[activity] = FrameLayout(activity.applicationContext)
        }

        overlayMap[activity]?.let { layout ->
            layout.setBackgroundColor(Color.TRANSPARENT)
            val params = WindowManager.LayoutParams()
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
            // Match-parent width and height make the overlay cover the whole content area.
            params.width = FrameLayout.LayoutParams.MATCH_PARENT
            params.height = FrameLayout.LayoutParams.MATCH_PARENT
            // This check stops a second call from adding a view that already has a parent, which
            // addView would reject with an exception.
            if (layout.parent == null) {
                contentView.addView(layout, params)
            }
        }
    }

    private fun getBackgroundColor(): Int {
        // Alpha 25 out of 255 is about 10% opacity, so the content stays visible beneath the tint.
        return Color.argb(25, 222, 173, 39)
    }

    fun setOverlayVisible(activity: Activity, visible: Boolean) {
        if (visible) {
            overlayMap[activity]?.setBackgroundColor(getBackgroundColor())
        } else {
            overlayMap[activity]?.setBackgroundColor(Color.TRANSPARENT)
        }
        overlayMap[activity]?.requestLayout()
    }


    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: ActivityOverlayManager? = null

        /**
         * Creates the instance on the first read and returns that same instance afterwards, so the
         * !! in sharedInstance does not fail.
         */
        private val create: ActivityOverlayManager?
            get() {
                if (instance == null) {
                    instance = ActivityOverlayManager()
                }
                return instance
            }

        @JvmStatic
        val sharedInstance: ActivityOverlayManager
            get() = create!!
    }
}
