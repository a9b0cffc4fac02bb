/*
 * Exposes methods to page JavaScript through @JavascriptInterface and delegates screen work to a
 * WebViewHost. Getters return their values directly. Methods that touch UI hop to the host
 * activity with runOnUiThread, and do nothing when the host or its activity is null. Saving a
 * photo works in stages: save_photo requests write permission, parses the JSON message, and hands
 * it to DecodeImageTask. That task decodes the base64 string and writes the file on the io
 * scheduler. FileSaveObserver then shows loading, broadcasts a media scan and toasts on the main
 * thread.
 */
package cn.melberix.nctcontest.web

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.JavascriptInterface
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.SoundPoolManager
import cn.melberix.nctcontest.componentbase.log.LogUtil.logDebug
import cn.melberix.nctcontest.router.Router
import cn.melberix.nctcontest.utils.AppUtils
import cn.melberix.nctcontest.utils.BitmapUtils
import cn.melberix.nctcontest.utils.ClipboardUtils
import cn.melberix.nctcontest.utils.CommonUtils
import cn.melberix.nctcontest.utils.ImageSaver
import cn.melberix.nctcontest.utils.ToastHelper
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONException
import org.json.JSONObject

class JsBridge(host: WebViewHost?) {
    /**
     * Assigned only in the constructor. Every use goes through host?., so a null host turns each
     * bridge method into a no-op or a default value.
     */
    var host: WebViewHost? = host
        private set

    /**
     * Implemented as a function object so it can be passed to runOnMainThread. Invoking it only
     * builds and subscribes the stream; the base64 decode and the file write run on the io
     * scheduler.
     */
    class DecodeImageTask(private val jsonObject: JSONObject, private val bridge: JsBridge) :
        () -> Unit {
        override fun invoke() {
            val string = jsonObject.getString("image_base64")
            Observable.create<String> { emitter -> decodeBase64ToBitmap(string, emitter) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FileSaveObserver(bridge))
        }

        /**
         * Emits exactly one file path and then completes, or emits an error if decoding yields no
         * bitmap. Observable.create also routes any exception thrown by saveBitmap to onError.
         */
        private fun decodeBase64ToBitmap(
            base64: String?,
            emitter: ObservableEmitter<String>
        ) {

            val bitmap = BitmapUtils.base64ToBitmap(base64)
            if (bitmap == null) {
                emitter.onError(Error("bitmap is null"))
                return
            } else {
                val filePath = ImageSaver.saveBitmap(bitmap)
                emitter.onNext(filePath)
                emitter.onComplete()
            }
        }

        /**
         * Because of observeOn, onNext and the terminal events arrive on the main thread. Loading
         * is shown on subscribe and hidden on either onComplete or onError.
         */
        class FileSaveObserver(private val bridge: JsBridge) : Observer<String> {
            override fun onComplete() {
                bridge.host?.hideLoading()
            }

            override fun onSubscribe(d: Disposable) {
                bridge.host?.showLoading()
            }

            override fun onNext(filePath: String) {
                // If the activity is no longer valid, the scan broadcast and toast are skipped.
                // The later onComplete still hides loading.
                if (CommonUtils.isInvalidContext(bridge.host?.act)) return

                // The scan broadcast asks the media scanner to index the new file so gallery apps
                // can list it.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val uri = Uri.fromFile(File(filePath))
                intent.data = uri
                bridge.host?.act?.sendBroadcast(intent)
                ToastHelper.showToast(R.string.save_success, true)
                logDebug("FileHelper", "savePicFile fileName = $filePath")
            }

            override fun onError(e: Throwable) {
                bridge.host?.hideLoading()
                ToastHelper.showToastRes(R.string.save_failed)
                logDebug("FileHelper", "savePicFile failed : ${e.message}")
            }

        }
    }

    /**
     * Runs the action inline when already on the main looper. Otherwise it posts the action to the
     * host activity, and drops it if that activity is invalid or absent.
     */
    fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            if (CommonUtils.isInvalidContext(host?.act)) return
            host?.act?.runOnUiThread { invokeAction(action) }
        }
    }

    private fun invokeAction(action: () -> Unit) {
        action()
    }

    @JavascriptInterface
    fun getAppVersion(
        @Suppress("UNUSED_PARAMETER")
        msg: Any?
    ): String {
        return AppUtils.getVersionName(NctApplication.get())
    }

    @JavascriptInterface
    fun get_app_version(
        @Suppress("UNUSED_PARAMETER")
        msg: Any?
    ): String {
        // Returns the same value as getAppVersion under a snake_case name; msg is ignored.
        return AppUtils.getVersionName(NctApplication.get())
    }

    @JavascriptInterface
    @SuppressLint("CheckResult")
    fun save_photo(msg: Any) {
        host?.act?.runOnUiThread { savePicture(msg) }
    }

    @JavascriptInterface
    fun native_login(
        @Suppress("UNUSED_PARAMETER")
        msg: Any?
    ) {
        host?.act?.runOnUiThread { launchNativeLogin() }
    }

    @JavascriptInterface
    fun get_user_id(
        @Suppress("UNUSED_PARAMETER")
        msg: Any?
    ): Long {
        // Returns 0 when there is no host.
        return host?.userID ?: 0
    }

    @JavascriptInterface
    fun playClickVoice(
        @Suppress("UNUSED_PARAMETER")
        msg: Any?
    ) {
        host?.act?.runOnUiThread { playClickSound() }
    }

    @JavascriptInterface
    fun show_failure_view(
        @Suppress("UNUSED_PARAMETER")
        msg: Any?
    ) {
        host?.act?.runOnUiThread { showErrorView() }
    }

    @JavascriptInterface
    fun copy_link(msg: Any?) {
        try {
            val jsonObject = JSONObject("$msg")
            if (jsonObject.has("url")) {
                val url = jsonObject.getString("url")
                ClipboardUtils.copyText(NctApplication.get()!!, url)
                host?.act?.runOnUiThread { showCopySuccessToast() }
                logDebug("OldJs", "copy link success$url")
            } else {
                host?.act?.runOnUiThread { showCopyFailedToast() }
                logDebug("OldJs", "copy link failed jsonObject.has not url ")
            }
            // Sent whether or not the url key was present, but not when parsing or copying throws.
            host?.act?.sendBroadcast(Intent("ShareReportEvent"))
        } catch (e: Exception) {
            e.printStackTrace()

            logDebug("OldJs", "copy link failed ${e.localizedMessage}")
        }
    }

    private fun showErrorView() = host?.showError()

    private fun showCopySuccessToast() = ToastHelper.showToast(R.string.cpoy_success, true)
    private fun showCopyFailedToast() = ToastHelper.showToast(R.string.cpoy_error, true)

    private fun launchNativeLogin() = Router.openLogin(host?.act)

    private fun playClickSound() = SoundPoolManager.getLazyInstance().playSound()

    private fun savePicture(msg: Any) {
        // Runs on the UI thread, having been posted from save_photo.
        val rxPermissions = RxPermissions(host?.act!!)
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(object : DisposableObserver<Permission>() {
                override fun onNext(permission: Permission) {
                    // When permission.b is set, the message is parsed and decoding starts only if
                    // it has image_base64. Otherwise this observer's own onError is called, which
                    // only logs and shows no toast.
                    if (permission.b) {
                        try {
                            val jsonObject = JSONObject(msg.toString())
                            if (jsonObject.has("image_base64")) {
                                runOnMainThread(DecodeImageTask(jsonObject, this@JsBridge))
                            }
                            // Broadcast right after decoding is started, not after the file is
                            // saved, and even when image_base64 is absent.
                            host?.act?.sendBroadcast(Intent("ShareReportEvent"))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        val errorMessage = host?.act?.getString(R.string.error_permission)
                        onError(IllegalArgumentException(errorMessage))
                    }
                }

                override fun onComplete() {
                    logDebug("OldJs", "pic onComplete")
                }

                override fun onError(e: Throwable) {
                    logDebug("OldJs", "pic save failed")
                }
            })
    }
}
