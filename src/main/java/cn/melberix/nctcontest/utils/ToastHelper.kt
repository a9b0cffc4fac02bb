/*
 * Shows short toasts with a custom inflated layout and keeps at most one on screen. Each show
 * method first cancels the previous toast held in currentToast, then shows and stores the new one.
 * Calls from off the main thread return silently, and the text variants also skip null or empty
 * content. The resource and text entry points share setupToastView, which picks the background and
 * icon by withIcon. showSimpleToast uses setupPlainToastView, which adds a fixed text color.
 */
package cn.melberix.nctcontest.utils

import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.extensions.ResourceUtils

object ToastHelper {

  /**
   * Last toast shown; it is replaced on every show so the next show can cancel it.
   */
  private var currentToast: Toast? = null

  /**
   * A thread without a looper gets null from myLooper, so it counts as not main.
   */
  private fun isMainThread(): Boolean {
    return Looper.getMainLooper() == Looper.myLooper()
  }

  @JvmStatic
  fun showToast(@StringRes id: Int, withIcon: Boolean = false) {
    if (!isMainThread()) return
    currentToast?.cancel()
    val toast = Toast.makeText(NctApplication.application, id, Toast.LENGTH_SHORT)
    toast.setupToastView(withIcon)?.setText(id)
    toast.show()
    currentToast = toast
  }

  @JvmStatic
  fun showToastText(content: String?, withIcon: Boolean = false) {
    if (!isMainThread()) return
    if (TextUtils.isEmpty(content)) return
    currentToast?.cancel()
    val toast = Toast.makeText(NctApplication.application, content, Toast.LENGTH_SHORT)
    toast.setupToastView(withIcon)?.text = content
    toast.show()
    currentToast = toast
  }

  /**
   * Aliases that forward to showToast or showToastText with no icon.
   */
  @JvmStatic
  fun showToastRes(@StringRes id: Int) = showToast(id)

  @JvmStatic
  fun show(@StringRes id: Int) = showToast(id)

  @JvmStatic
  fun show(content: String?) = showToastText(content)

  @JvmStatic
  fun showToastMessage(content: String?) = showToastText(content)

  @JvmStatic
  fun showSimpleToast(content: String?) {
    if (!isMainThread()) return
    if (TextUtils.isEmpty(content)) return
    currentToast?.cancel()
    val toast = Toast.makeText(NctApplication.application, content, Toast.LENGTH_SHORT)
    toast.setupPlainToastView()?.text = content
    toast.show()
    currentToast = toast
  }

  /**
   * Replaces the toast's view with the inflated layout and returns its text view for the caller to
   * fill; the icon shows only when withIcon is true.
   */
  fun Toast.setupToastView(withIcon: Boolean): TextView? {
    view =
        LayoutInflater.from(NctApplication.application).inflate(R.layout.layout_toast, null)
    view?.setBackgroundResource(if (withIcon) R.drawable.shape_toast_bg else R.drawable.shape_toast_without_icon_bg)

    val textView = view?.findViewById<TextView>(R.id.tv_toast)
    val imageView = view?.findViewById<ImageView>(R.id.iv_icon)

    imageView?.visibility = if (withIcon) View.VISIBLE else View.GONE

    // Place the toast at 17% of the screen height above the bottom edge
    setGravity(
        Gravity.BOTTOM,
        0, ((NctApplication.application?.resources?.displayMetrics?.heightPixels ?: 1) * 0.17f).toInt()
    )

    return textView
  }

  /**
   * Uses the same layout as setupToastView but always without the icon, with the icon-less
   * background and a fixed text color.
   */
  fun Toast.setupPlainToastView(): TextView? {
    view =
        LayoutInflater.from(NctApplication.application).inflate(R.layout.layout_toast, null)
    view?.setBackgroundResource(R.drawable.shape_toast_without_icon_bg)

    val textView = view?.findViewById<TextView>(R.id.tv_toast)
    textView?.setTextColor(ResourceUtils.getColor(R.color.color_ff414f5a))

    val imageView = view?.findViewById<ImageView>(R.id.iv_icon)
    imageView?.visibility = View.GONE

    // Same offset as setupToastView: on a screen 2000 pixels tall the toast sits 340 pixels above
    // the bottom. With no display metrics the height falls back to 1, which gives an offset of 0.
    setGravity(
        Gravity.BOTTOM,
        0, ((NctApplication.application?.resources?.displayMetrics?.heightPixels ?: 1) * 0.17f).toInt()
    )

    return textView
  }
}
