/*
 * Shows a full-screen update dialog driven by the update SDK. checkUpdate asks the SDK for a
 * result, postUpdateResult moves it to the main thread, and handleUpdateResult stores an
 * UpdateInfo and builds the dialog. One ReusableDialog swaps its layout as the user moves through
 * the intro, the mobile-data warning, the download, retry and install screens. Download progress
 * arrives as messages on the main-thread handler. The optional onDismiss callback is run and then
 * cleared by whichever path ends the flow.
 */
package cn.melberix.nctcontest.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import cn.melberix.android.update.MelberixUpdate
import cn.melberix.android.update.callback.Callback
import cn.melberix.android.update.vo.UpdateResultVO
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.views.ReusableDialog
import cn.melberix.nctcontest.views.RocketProgressBar2
import java.lang.ref.WeakReference
import java.math.BigDecimal
import kotlin.math.roundToLong

class AppUpdateManager private constructor() {

  companion object {

    /**
     * The synchronized lazy and the private constructor give one shared instance, created on first
     * access from any thread.
     */
    private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppUpdateManager() }

    val instance: AppUpdateManager by instanceLazy
  }

  // Values below 100 are download progress, 100 means the download finished
  private val handler =
      Handler(Looper.getMainLooper()) { message ->
        when {
          // Exactly 100 draws the full bar and switches to the install layout; any value above 100
          // switches to the update-available layout with its retry button.
          message.what >= 100 -> {
            if (message.what == 100) {
              updateProgress(100)
              setupInstallView()
            } else {
              setupUpdateAvailableView()
            }
          }
          else -> updateProgress(message.what)
        }
        // Returning true marks every message as handled.
        return@Handler true
      }

  /**
   * Current dialog, null when none is shown; every layout setup returns early in that case.
   */
  private var dialog: ReusableDialog? = null
  /**
   * Activity the dialog is built on; dismissDialog clears it so the next getActivity looks it up
   * again.
   */
  private var activity: Activity? = null
  /**
   * Last progress value drawn on the bar; updateProgress compares new values against it.
   */
  private var progress: Int = 0
  /**
   * Caller's callback; each path that invokes it sets it to null straight after, so it runs once
   * per stored value.
   */
  private var onDismiss: (() -> Unit)? = null
  /**
   * Set in handleUpdateResult before showDialog; every layout setup reads it, so none may run
   * before a result has been handled.
   */
  private lateinit var updateInfo: UpdateInfo

  /**
   * Update details copied from the SDK result; forceUpdate hides or leaves out the skip and ignore
   * choices in the layouts.
   */
  class UpdateInfo(
    var forceUpdate: Boolean,
    var pkgSize: Long,
    var versionName: String,
    var desc: String
  )

  /**
   * Stops the SDK download first, then closes the dialog.
   */
  private fun skipUpdate() {
    MelberixUpdate.instance.cancel()
    dismissDialog()
  }

  private fun setupDownloadView() {
    val dlg = dialog ?: return
    dlg.setContentView(R.layout.content_update_v2_downloading)
    bindButton(!updateInfo.forceUpdate, dlg.getView(R.id.tv_skip)) { skipUpdate() }
  }

  /**
   * Draws only values at least 1 above the last drawn one, and only while the dialog has content:
   * with progress 40, a repeated 40 or a lower value is ignored, while 41 is drawn and stored.
   */
  private fun updateProgress(newProgress: Int) {
    if (newProgress - progress >= 1 && dialog != null && dialog?.contentView != null) {
      (dialog?.getView(R.id.progress_bar) as RocketProgressBar2).updateProgress(newProgress)
      progress = newProgress
    }
  }

  /**
   * Shows or hides the button; the listener is attached either way.
   */
  private fun bindButton(condition: Boolean, button: View, onClick: View.OnClickListener) {
    button.visibility = if (condition) View.VISIBLE else View.GONE
    button.setOnClickListener(onClick)
  }

  /**
   * Layout for handler values above 100. Retry restarts the download without drawing 0 first, but
   * only when a network is available; otherwise it shows a toast.
   */
  private fun setupUpdateAvailableView() {
    val dlg = dialog ?: return
    dlg.setContentView(R.layout.content_update_v2_update_available)
    bindButton(!updateInfo.forceUpdate, dlg.getView(R.id.tv_skip)) { dismissDialog() }
    dlg.getView<View>(R.id.tv_retry).setOnClickListener {
      if (NetworkUtils.isNetworkAvailable(NctApplication.application)) {
        startDownload(false)
      } else {
        ToastHelper.showToast(R.string.failed_to_connect_to_internet)
      }
    }
  }

  private fun setupInstallView() {
    val dlg = dialog ?: return
    dlg.setContentView(R.layout.content_update_v2_ready_to_install)
    if (!updateInfo.forceUpdate) {
      val skip = dlg.getView<View>(R.id.tv_skip)
      skip.visibility = View.VISIBLE
      skip.setOnClickListener { dismissDialog() }
    }
    dlg.getView<View>(R.id.tv_install_now).setOnClickListener {
      // Tapping install calls MelberixUpdate.instance.install(). A forced update keeps the dialog open
      // afterwards.
      cancelDownload()
      if (!updateInfo.forceUpdate) {
        dismissDialog()
      }
    }
  }

  /**
   * Builds a new dialog on the current activity, and returns without one if there is no activity
   * or it is destroyed.
   */
  private fun showDialog() {
    val act = getActivity() ?: return
    if (act.isDestroyed) return
    dialog =
        ReusableDialog.Builder(act)
            .setThemeResId(R.style.Dialog_Fullscreen)
            .inflateLayout(R.layout.content_update_v2)
            .createDialog()
    dialog?.let { dlg ->
      bindButton(!updateInfo.forceUpdate, dlg.getView(R.id.tv_skip)) { dismissDialog() }
      val title =
          (NctApplication.application?.getString(R.string.version_number_colon) ?: "") +
              updateInfo.versionName
      dlg.setViewText(R.id.tv_version_name, title)
      val tv = dlg.getView(R.id.tv_desc) as TextView
      tv.movementMethod = ScrollingMovementMethod.getInstance()
      dlg.setViewText(R.id.tv_desc, updateInfo.desc)
      // On Wi-Fi the download starts at once; on another network the mobile-data warning comes
      // first; with no network the tap does nothing.
      dlg.getView<View>(R.id.tv_reload).setOnClickListener {
        if (NetworkUtils.isWifiConnected(NctApplication.application)) {
          startDownload(true)
        } else if (NetworkUtils.isNetworkAvailable(NctApplication.application)) {
          showMobileDataDialog()
        }
      }
      dlg.show()
    }
  }

  /**
   * tv_dismiss is always hidden. A non-forced update offers ignore and download, a forced one only
   * update now, and both download buttons start the download with progress shown.
   */
  private fun showMobileDataDialog() {
    val dlg = dialog ?: return
    dlg.setContentView(R.layout.content_update_v2_download_non_wifi)
    val message =
        NctApplication.application?.getString(
            R.string.download_update_non_wifi_estimate_memory_comsumption, formatSize(updateInfo.pkgSize))
            ?: ""
    dlg.setViewText(R.id.tv_message, message)
    bindButton(false, dlg.getView(R.id.tv_dismiss)) { dismissDialog() }
    bindButton(!updateInfo.forceUpdate, dlg.getView(R.id.tv_ignore)) { dismissDialog() }
    bindButton(!updateInfo.forceUpdate, dlg.getView(R.id.tv_download)) { startDownload(true) }
    bindButton(updateInfo.forceUpdate, dlg.getView(R.id.tv_update_now)) { startDownload(true) }
  }

  /**
   * Stores the activity and update details and shows the dialog; for any other version code no
   * dialog appears and onDismiss runs at once.
   */
  private fun handleUpdateResult(activity: Activity, updateResultVO: UpdateResultVO) {
    // Only versions newer than 2500 are offered
    if (updateResultVO.versionCode > 2500) {
      this.activity = activity
      updateInfo =
          UpdateInfo(
              updateResultVO.isForceUpdate,
              updateResultVO.pkgSize.roundToLong(),
              updateResultVO.newVersion,
              updateResultVO.updateDesc)
      showDialog()
    } else {
      onDismiss?.invoke()
      onDismiss = null
    }
  }

  /**
   * Converts bytes to megabytes rounded up to one decimal: 5,000,000 / 1,048,576 = 4.768... gives
   * "4.8M". The exact divide succeeds because dividing by a power of two always ends in finitely
   * many digits.
   */
  private fun formatSize(size: Long): String {
    return BigDecimal(size).divide(BigDecimal(1024 * 1024)).setScale(1, BigDecimal.ROUND_UP).toPlainString() + "M"
  }

  /**
   * Falls back to the top activity from ActivityStackUtils and caches it until dismissDialog
   * clears it.
   */
  private fun getActivity(): Activity? {
    if (activity == null) {
      activity = ActivityStackUtils.getInstance().topActivity
    }
    return activity
  }

  private fun startDownload(showProgress: Boolean) {
    setupDownloadView()
    // The stored progress is reset to -1 so the fresh bar accepts every update from 0 upwards, and
    // this call draws 0 on it.
    progress = -1
    if (showProgress) updateProgress(0)
    MelberixUpdate.instance.download(handler)
  }

  private fun cancelDownload() {
    MelberixUpdate.instance.install()
  }

  /**
   * Stores onDismiss, then starts the SDK check; the result is handed to the main thread through
   * postUpdateResult.
   */
  fun checkUpdate(context: WeakReference<Activity>, onDismiss: (() -> Unit)? = null) {
    this.onDismiss = onDismiss
    MelberixUpdate.instance
        .checkUpdate(
            object : Callback<UpdateResultVO>() {
              // Any progress report from the check runs onDismiss and clears it, so later paths
              // that end the flow do not run it again.
              override fun onProgress(progress: Int) {
                this@AppUpdateManager.onDismiss?.invoke()
                this@AppUpdateManager.onDismiss = null
              }

              override fun onResult(resultVO: UpdateResultVO) {
                @Suppress("TooGenericExceptionCaught")
                try {
                  postUpdateResult(resultVO, context)
                } catch (e: Exception) {
                }
              }
            })
  }

  /**
   * Removing queued messages keeps late progress messages from redrawing after the dialog is gone;
   * onDismiss then runs once and is cleared.
   */
  fun dismissDialog() {
    dialog?.dismiss()
    handler.removeCallbacksAndMessages(null)
    dialog = null
    activity = null
    onDismiss?.invoke()
    onDismiss = null
  }

  /**
   * Runs handleUpdateResult on the main thread; if the activity has been collected by then,
   * nothing is shown and onDismiss is not called.
   */
  fun postUpdateResult(updateResultVO: UpdateResultVO, context: WeakReference<Activity>) {
    handler.post { context.get()?.let { handleUpdateResult(it, updateResultVO) } }
  }

  /**
   * The app key is the AccountSession userId as it stands at the time of this call.
   */
  fun initUpdateSdk(context: Context) {
    MelberixUpdate.Builder(context)
        .channel(NctApplication.channel)
        .debug(false)
        .appKey(AccountSession.userId.toString())
        .env(1)
        .pid("YOUR_UPDATE_PID")
        .channel(NctApplication.channel)
        .build()
  }
}
