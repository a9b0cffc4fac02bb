/*
 * Contract for showing a message and registering a view click listener.
 */
package cn.melberix.nctcontest.utils

import android.view.View

interface ClickHandler {
  fun showMessage(message: String)

  fun onClick(duration: Boolean = true, listener: (View) -> Unit)
}
