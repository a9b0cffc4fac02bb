/*
 * Runs runtime permission requests behind a confirmation step and turns their outcome into
 * PermissionCallBack calls. A request goes first to the launcher held by CreativeCenterUtils when
 * one is set, otherwise to a yes/cancel dialog; either reports a boolean to one of four result
 * listeners. On true, the listener builds an Rx stream that checks current grants, asks for
 * missing ones through PermissionRequester and maps each result to a code: 1 granted, 3 rationale
 * (plus a settings dialog), 2 denied. The stream subscribes on the io scheduler and delivers codes
 * on the main thread, where they become onGranted, onShowRationale or onDenied.
 */
package com.melberix.creativecenter.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.annotation.Size
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.melberix.creativecenter.CreativeCenterUtils
import com.melberix.creativecenter.R
import com.melberix.creativecenter.bean.PermissionState
import com.melberix.creativecenter.pop.CreateCustomDialogPopOne
import com.lanreza.commonui.popup.builder.PopupBuilder
import com.lanreza.commonui.xpopup.enums.PopupAnimation
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

object PermissionHelper {

    /**
     * 打开应用的详情页面
     */
    @JvmStatic
    fun openAppSettings(fragmentActivity: FragmentActivity) {
        // Targets this app's system details page, addressed by the package name of the application
        // held by CreativeCenterUtils.
        val intent = Intent()
        try {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", CreativeCenterUtils.getInstance().application.packageName, null)
        } catch (e: Exception) {
            try {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", CreativeCenterUtils.getInstance().application.packageName, null)
            } catch (e2: Exception) {
                e.printStackTrace()
            }
        }

        // NEW_TASK makes the settings screen open in its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        fragmentActivity.startActivity(intent)
    }



    /**
     * With the launcher set, its result goes to PermissionRequestCallback; otherwise the dialog's
     * result goes to PermissionRequestRetryCallback. Both ignore a false result, so refusing at
     * the confirmation step produces no PermissionCallBack call.
     */
    fun requestPermissions(context: FragmentActivity, requestCode: Int, extra: String?, createType: String?, permissions: Array<String>, permissionCallBack: PermissionCallBack) {
        if (CreativeCenterUtils.getInstance().launcher != null) {
            CreativeCenterUtils.getInstance().launcher.launch(createType, context, PermissionRequestCallback(context, createType, permissions, permissionCallBack))
        } else {
            // Fallback: directly show a dialog and start custom permission flow
            showPermissionDialog(context, createType, PermissionRequestRetryCallback(context, createType, permissions, permissionCallBack))
        }
    }

    /**
     * Same routing as requestPermissions, but through the two Fallback listeners, which call
     * onDenied when confirmation returns false. Note that permissions come before createType in
     * this signature.
     */
    fun requestPermissionsReordered(context: FragmentActivity, requestCode: Int, permissions: Array<String>, createType: String?, permissionCallBack: PermissionCallBack) {
        if (CreativeCenterUtils.getInstance().launcher != null) {
            CreativeCenterUtils.getInstance().launcher.launch(createType, context, PermissionRequestFallbackCallback(context, createType, permissions, permissionCallBack))
        } else {
            showPermissionDialog(context, createType, PermissionRequestRetryFallbackCallback(context, createType, permissions, permissionCallBack))
        }
    }

    /**
     * Emits 1 at once when every permission is already held; otherwise the check emits 0 and
     * PermissionRequestFunction turns it into one request per permission, so several permissions
     * give several codes. Example: two missing permissions, one granted and one denied with no
     * rationale to show, give codes 1 and 3.
     */
    fun requestPermissionsObservable(context: FragmentActivity, createType: String?, vararg permissions: String): Observable<Int> {
        return Observable.create<Int>(PermissionCheckSubscribe(context, permissions))
                .flatMap(PermissionRequestFunction(context, permissions, createType))
    }

    fun showSettingsDialog(activity: FragmentActivity, createType: String?) {
        // The message follows createType via getRationaleMessageId; only the right button gets a
        // listener, and it opens app settings.
        val createCustomDialogPopOne = CreateCustomDialogPopOne(activity).setMessageRes(getRationaleMessageId(createType))
        createCustomDialogPopOne.setLeftButtonText(activity.getString(R.string.shenqing_close)).setRightButtonText(activity.getString(R.string.shuqiu_setting)).setRightButtonListener(OpenSettingsClickListener(activity, createCustomDialogPopOne))
        PopupBuilder(activity).dismissOnTouchOutside(false).hasShadowBg(false).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).asCustom(createCustomDialogPopOne).show()
    }

    fun showPermissionDialog(context: Context?, createType: String?, resultHandler: CreativeCenterUtils.PermissionResultListener) {
        // context must be non-null, since the !! throws NullPointerException before any dialog
        // exists. Cancel reports false and yes reports true to resultHandler, each after
        // dismissing.
        val createCustomDialogPopOne = CreateCustomDialogPopOne(context!!).setMessageRes(getDialogTitleId(createType))
        createCustomDialogPopOne.setLeftButtonText(context.resources.getString(R.string.cancel)).setRightButtonText(context.resources.getString(R.string.yes)).setLeftButtonListener(NegativeClickListener(createCustomDialogPopOne, resultHandler)).setRightButtonListener(PositiveClickListener(createCustomDialogPopOne, resultHandler))
        PopupBuilder(context).dismissOnTouchOutside(false).hasShadowBg(false).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).asCustom(createCustomDialogPopOne).show()
    }

    fun getDialogTitleId(createType: String?): Int {
        // Null or any unlisted type falls to the generic upload message; for example
        // CREATE_TYPE_RUN_AUDIO_WORK gets permission_open_upload here, though
        // getRationaleMessageId treats it as audio.
        when (createType) {
            "CREATE_TYPE_OPEN_XIANGCE" -> {
                return R.string.permission_open_xiangce
            }
            "CREATE_TYPE_OPEN_LOCAL_MUSICE" -> {
                return R.string.permission_open_localcache
            }

            "CREATE_TYPE_RECORD_MUSIC" -> {
                return R.string.permission_record_audio
            }
            else -> return R.string.permission_open_upload
        }
    }

    fun getRationaleMessageId(createType: String?): Int {
        // Only the two audio types get the record-audio text; every other type, null included,
        // gets the storage text, so CREATE_TYPE_OPEN_XIANGCE shows shenqingshibai_sub_storage.
        when (createType) {
            "CREATE_TYPE_RECORD_MUSIC", "CREATE_TYPE_RUN_AUDIO_WORK" -> {
                return R.string.shenqingshibai_sub_recordaudio
            }
            else -> return R.string.shenqingshibai_sub_storage
        }
    }

    fun hasPermissions(context: Context, @Size(min = 1) vararg perms: String): Boolean {

        // Always return true for SDK < M
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        // Returns false at the first permission not granted. An empty perms list skips the loop
        // and returns true; @Size is only a lint hint and does not stop that call.
        for (perm in perms) {
            val hasPerm = ContextCompat.checkSelfPermission(context, perm)
            if (hasPerm != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

    /**
     * Implemented by callers. With several permissions the stream emits one code per permission,
     * so these can be called more than once for one request.
     */
    interface PermissionCallBack {
        fun onShowRationale()

        fun onGranted()

        fun onDenied()
    }

    /**
     * Dismisses before reporting true, so the handler runs with the popup already closed.
     */
    internal class PositiveClickListener(private val dialog: CreateCustomDialogPopOne, private val resultHandler: CreativeCenterUtils.PermissionResultListener) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            resultHandler.onResult(true)
        }
    }

    /**
     * Reports false; whether that reaches onDenied depends on which result listener the dialog was
     * given.
     */
    internal class NegativeClickListener(private val dialog: CreateCustomDialogPopOne, private val resultHandler: CreativeCenterUtils.PermissionResultListener) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            resultHandler.onResult(false)
        }
    }

    /**
     * Right button of the settings dialog: opens the app details page, then closes the popup.
     */
    internal class OpenSettingsClickListener(private val activity: FragmentActivity, private val dialog: CreateCustomDialogPopOne) : View.OnClickListener {
        override fun onClick(v: View?) {
            openAppSettings(activity)
            dialog.dismiss()
        }
    }

    /**
     * Launcher-path listener for requestPermissions; only a true result starts the request stream,
     * and false is dropped.
     */
    internal class PermissionRequestCallback(private val activity: FragmentActivity, private val createType: String?, private val permissions: Array<String>, private val permissionCallBack: PermissionCallBack) : CreativeCenterUtils.PermissionResultListener {
        override fun onResult(result: Boolean) {
            if (result) {
                requestPermissionsObservable(activity, createType, *permissions)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { integer ->
                            if (integer == null || integer != 1) {
                                // Code 3 means denied with no rationale to show
                                // (PermissionRequestFunction has already posted the settings
                                // dialog) and code 2 means denied otherwise; -1 or null triggers
                                // no callback.
                                if (integer != null && integer == 3) {
                                    permissionCallBack.onShowRationale()
                                } else if (integer != null && integer == 2) {
                                    permissionCallBack.onDenied()
                                }
                            } else {
                                permissionCallBack.onGranted()
                            }
                        })
            }
        }
    }

    /**
     * Same handling as PermissionRequestCallback, used by requestPermissions on the dialog path.
     */
    internal class PermissionRequestRetryCallback(private val activity: FragmentActivity, private val createType: String?, private val permissions: Array<String>, private val permissionCallBack: PermissionCallBack) : CreativeCenterUtils.PermissionResultListener {
        override fun onResult(result: Boolean) {
            if (result) {
                requestPermissionsObservable(activity, createType, *permissions)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { integer ->
                            if (integer == null || integer != 1) {
                                if (integer != null && integer == 3) {
                                    permissionCallBack.onShowRationale()
                                } else if (integer != null && integer == 2) {
                                    permissionCallBack.onDenied()
                                }
                            } else {
                                permissionCallBack.onGranted()
                            }
                        })
            }
        }
    }

    /**
     * Like PermissionRequestCallback, except that a false confirmation calls onDenied, so a
     * refusal at that step still reaches the caller.
     */
    internal class PermissionRequestFallbackCallback(private val activity: FragmentActivity, private val createType: String?, private val permissions: Array<String>, private val permissionCallBack: PermissionCallBack) : CreativeCenterUtils.PermissionResultListener {
        override fun onResult(result: Boolean) {
            if (result) {
                requestPermissionsObservable(activity, createType, *permissions)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { integer ->
                            if (integer == null || integer != 1) {
                                if (integer != null && integer == 3) {
                                    permissionCallBack.onShowRationale()
                                } else if (integer != null && integer == 2) {
                                    permissionCallBack.onDenied()
                                }
                            } else {
                                permissionCallBack.onGranted()
                            }
                        })
            } else {
                permissionCallBack.onDenied()
            }
        }
    }

    /**
     * Dialog-path counterpart of PermissionRequestFallbackCallback, with the same handling of true
     * and false.
     */
    internal class PermissionRequestRetryFallbackCallback(private val activity: FragmentActivity, private val createType: String?, private val permissions: Array<String>, private val permissionCallBack: PermissionCallBack) : CreativeCenterUtils.PermissionResultListener {
        override fun onResult(result: Boolean) {
            if (result) {
                requestPermissionsObservable(activity, createType, *permissions)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { integer ->
                            if (integer == null || integer != 1) {
                                if (integer != null && integer == 3) {
                                    permissionCallBack.onShowRationale()
                                } else if (integer != null && integer == 2) {
                                    permissionCallBack.onDenied()
                                }
                            } else {
                                permissionCallBack.onGranted()
                            }
                        })
            } else {
                permissionCallBack.onDenied()
            }
        }
    }

    /**
     * Second stage of requestPermissionsObservable: turns the check result into final codes.
     */
    internal class PermissionRequestFunction(private val activity: FragmentActivity, private val permissions: Array<out String>, private val createType: String?) : Function<Int, Observable<Int>> {
        override fun apply(it: Int): Observable<Int> {

            // 1: already granted, 0: not granted yet, -1: error; results are 1 granted, 3 rationale, 2 denied
            return if (it == 1) {
                Observable.just(1)
            } else if (it == 0) {
                // Code 0 requests each permission, and every PermissionState becomes one code.
                // Trace: denied with shouldShowRequestPermissionRationale false sets
                // isNeedRationale true, giving code 3 and the settings dialog; denied with it true
                // gives 2; granted gives 1.
                PermissionRequester.requestPermissions(activity, *permissions)
                        .flatMap(object : Function<PermissionState, Observable<Int>> {
                            override fun apply(permissionState: PermissionState): Observable<Int> {
                                if (!permissionState.isGranted && permissionState.isNeedRationale) {
                                    // The dialog is posted to the UI thread because this mapping
                                    // runs on whichever thread delivers the permission result.
                                    activity.runOnUiThread(object : Runnable {
                                        override fun run() {
                                            showSettingsDialog(activity, createType)
                                        }
                                    })
                                }
                                return Observable.just(if (permissionState.isGranted)
                                    1
                                else if (permissionState.isNeedRationale)
                                    3
                                else
                                    2)
                            }
                        })
            } else if (it == -1) {
                // -1 passes through unchanged and the result listeners fire nothing for it; any
                // other unexpected value maps to 2, which reaches onDenied.
                Observable.just(-1)
            } else {
                Observable.just(2)
            }
        }
    }

    /**
     * First stage; when subscribed from the four result listeners it runs on the io scheduler, so
     * hasPermissions is checked off the main thread.
     */
    internal class PermissionCheckSubscribe(private val activity: FragmentActivity, private val permissions: Array<out String>) : ObservableOnSubscribe<Int> {
        override fun subscribe(emitter: ObservableEmitter<Int>) {
            if (hasPermissions(activity, *permissions)) {
                emitter.onNext(1)
                emitter.onComplete()
            } else {
                // When something is missing, 0 is emitted from the UI thread, so the flatMap that
                // starts the actual request runs there.
                activity.runOnUiThread(PermissionUiCallbackRunnable(emitter))
            }
        }

        internal class PermissionUiCallbackRunnable(private val emitter: ObservableEmitter<Int>) : Runnable {

            override fun run() {
                this.emitter.onNext(0)
            }
        }
    }
}
