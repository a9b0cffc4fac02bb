/*
 * Gates features behind Android runtime permissions and keeps a SpUtils flag for each permission
 * that records whether it was already put to the user. With that flag it either asks through a
 * two-button tip and RxPermissions or points the user to the app's system settings page.
 * checkPermission splits the requested permissions by that flag, checks grants with
 * PermissionUtils and reports the outcome through its callback. showGoSettingsPop builds the
 * settings prompt from Chinese permission names, and handleDeniedPermission covers one permission
 * with a caller-supplied denial key. Pops and system dialogs answer later, so results arrive in
 * callbacks, not return values.
 */
package cn.melberix.nctcontest.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentActivity
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.componentbase.permission.PermissionUtils
import cn.melberix.nctcontest.componentbase.view.CommonPopV2
import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop
import com.melberix.core.util.ResUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Holds no mutable state of its own; persisted flags live in SpUtils, keyed by permission strings
 * or by caller-supplied keys.
 */
object PermissionUtil {

    /**
     * 权限对应中文转译
     */
    private val permissionNames = hashMapOf(
        Manifest.permission.CAMERA to "摄像头",
        Manifest.permission.RECORD_AUDIO to "录音",
        Manifest.permission.WRITE_EXTERNAL_STORAGE to "存储",
        Manifest.permission.READ_EXTERNAL_STORAGE to "存储"
    )


    /**
     * 记录用户拒绝录音权限的行为
     */
    private val hadDenyRecordAudioKey = "hadDenyRecordAudioPermission"

    /**
     * 检查权限是否同意(多个权限)
     * @param title  标识是否询问过用户
     * @param permissions 检查的权限
     * @param extraText 弹窗的附加文本
     * @param callback true:授权开启，false:尚未授权
     */
    fun checkPermission(
        activity: Activity,
        title: String,
        content: String,
        permissions: Array<String>,
        extraText: String?,
        callback: ((Boolean) -> Unit)?
    ) {
        // Any throwable raised while this method runs ends in callback(false) plus a log entry.
        try {
            // 本次没申请过的权限
            val noRequestPermission = permissions.filter {
                // A permission counts as not yet asked when its SpUtils flag is false; the key is
                // the permission string itself, e.g. android.permission.CAMERA.
                !SpUtils.getDefault().getBoolean(it)
            }
            //本次申请过的权限
            val hasRequestPermission = permissions.filter {
                SpUtils.getDefault().getBoolean(it)
            }

            // Every permission was asked before, so no tip pop or system request is shown; a
            // missing one can only be turned on from settings.
            if (noRequestPermission.isNullOrEmpty()) {
                // 本次没有授权过的权限都通过的话
                if (PermissionUtils.hasPermissions(
                        activity,
                        hasRequestPermission.toTypedArray()
                    )
                ) {
                    // 本次申请过并且授权过的权限都通过，则放行
                    callback?.invoke(true)
                } else {
                    //去选过的权限里，看哪些是没有授予的，并显示出来
                    val needRequestAgainPermission = hasRequestPermission.filter {
                        // Narrows the prompt to the missing ones, e.g. CAMERA granted and
                        // RECORD_AUDIO denied lists only 录音.
                        !PermissionUtils.hasPermissions(
                            activity,
                            arrayOf(it)
                        )
                    }
                    showGoSettingsPop(activity, needRequestAgainPermission.toTypedArray())
                    // False is reported right after the pop appears, without waiting for the user
                    // to come back from settings; a later call evaluates the grants again.
                    callback?.invoke(false)
                }

            } else {
                // 有没授过的权限要询问
                if (PermissionUtils.hasPermissions(activity, noRequestPermission.toTypedArray())) {
                    // 没申请过的权限都通过
                    if (hasRequestPermission.isNotEmpty()) {
                        // 本次权限都过了，但是有申请过的权限，对比判断下
                        if (PermissionUtils.hasPermissions(
                                activity,
                                hasRequestPermission.toTypedArray()
                            )
                        ) {
                            // 本次申请过并且授权过的权限都通过，则放行
                            callback?.invoke(true)
                        } else {
                            // Unlike the all-asked branch, this lists every previously asked
                            // permission, granted or not.
                            showGoSettingsPop(activity, hasRequestPermission.toTypedArray())
                            callback?.invoke(false)
                        }
                    } else {
                        // 本次申请的全都通过
                        callback?.invoke(true)
                    }
                } else {
                    // Some never-asked permission is missing, so the tip pop explains first, and
                    // only the allow button starts the system request, for the never-asked
                    // permissions only.
                    TwoButtonTipsPop.show(
                        context = activity,
                        rightCallback = {
                            it.dismiss()
                            RxPermissions(activity as FragmentActivity)
                                .request(
                                    *noRequestPermission.toTypedArray()
                                )
                                .subscribe(object : Observer<Any> {
                                    override fun onSubscribe(d: Disposable) {}
                                    // RxPermissions.request emits one Boolean that is true only
                                    // when every requested permission was granted.
                                    override fun onNext(p0: Any) {
                                        val b = p0 as Boolean
                                        onResult(b)
                                    }

                                    override fun onComplete() {}
                                    // A failed request is reported as not granted.
                                    override fun onError(e: Throwable) {
                                        callback?.invoke(false)
                                    }

                                    private fun onResult(b: Boolean) {
                                        // Even when the new request succeeds, the previously asked
                                        // permissions were not part of it, so they are checked
                                        // separately before reporting true.
                                        if (b) {
                                            //本次申请的权限通过了
                                            if (hasRequestPermission.isNotEmpty()) {
                                                // 之前申请过权限就去对比
                                                if (PermissionUtils.hasPermissions(
                                                        activity,
                                                        hasRequestPermission.toTypedArray()
                                                    )
                                                ) {
                                                    // 本次申请过并且授权过的权限都通过，则放行
                                                    callback?.invoke(true)
                                                } else {
                                                    showGoSettingsPop(
                                                        activity,
                                                        hasRequestPermission.toTypedArray()
                                                    )
                                                    // False is reported as soon as the settings pop is
                                                    // shown.
                                                    callback?.invoke(false)
                                                }
                                            } else {
                                                // 之前都没去申请过权限
                                                callback?.invoke(true)
                                            }

                                        } else {
                                            // 本次申请的权限有一个或多个没有通过
                                            callback?.invoke(false)
                                        }
                                    }


                                })
                        },
                        leftCallback = {
                            // 点击“禁止”时搞事情
                            it.dismiss()
                            // 先保存不再提示的状态
                            SpUtils.getDefault().putBoolean(title, false)

                            // 不去弹权限再次系统申请权限
                            permissions.forEach {
                                // Marks every requested permission as asked, already-granted ones
                                // included, so later calls skip the tip pop and go to the settings
                                // prompt for whatever is still missing. Within this object these
                                // flags are written only here, after the title key is stored as
                                // false.
                                SpUtils.getDefault().putBoolean(it, true)
                            }
                            callback?.invoke(false)
                        },
                        contentText = if (extraText.isNullOrEmpty()) content else "$content\n$extraText",
                        rightText = ResUtils.getString(R.string.common_allow),
                        leftText = ResUtils.getString(R.string.common_decline),
                        dismissOnTouchOutside = false
                    )
                }
            }
        } catch (e: Throwable) {
            // The message is fixed; the exception text goes to NctLog below.
            Log.d("PermissionUtil", "授权异常..")
            callback?.invoke(false)
            NctLog.logWithType(
                "COMMON",
                "PermissionUtil#checkPermission",
                e.localizedMessage,
            )
        }
    }

    /**
     * For [CAMERA, RECORD_AUDIO] the text reads 请到设置中手动开启摄像头、录音权限. Names come from permissionNames
     * and are joined by 、 with none after the last.
     */
    fun showGoSettingsPop(context: Context, permissions: Array<String>) {
        val tempPermissions = StringBuilder()
        permissions.forEachIndexed { index, name ->
            tempPermissions.apply {
                // The last index gets no separator, so a single permission yields just its name.
                append(
                    if (index == permissions.size - 1) "${permissionNames[name]}" else "${permissionNames[name]}、"
                )
            }
        }
        // With an empty array the joined text is empty and 对应 is used in its place.
        CommonPopV2(context)
            .setLeftBtnTextRes(R.string.cancel)
            .setRightBtnTextRes(R.string.eyes_conserve_mode_goto_open)
            .setCallback { status: Int ->
                if (status == 1) {
                    // Status 1 from the pop opens this app's details page in system settings.
                    val intent: Intent
                    // The app's own page in the settings, whatever the permission.
                    intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.packageName))
                    context.startActivity(intent)
                }
            }
            .setCenterText(
                "请到设置中手动开启${if (tempPermissions.toString() == "") "对应" else tempPermissions}权限"
            )
            .setCloseIconVisible(false)
            .setDismissOnTouchOutside(false)
            .showPop()
    }

    /**
     * Single-permission variant. If the permission is granted, callBack(true) runs. If it is
     * missing and the hadDenyString flag is true, a go-to-settings pop with popContent is shown
     * and callBack(false) runs. If it is missing and the flag is false or unset, neither happens.
     */
    fun handleDeniedPermission(
        permission: String,
        activity: Activity,
        popTitle: String,
        popContent: String,
        hadDenyString: String,
        callBack: (Boolean) -> Unit,
    ) {
        if (!PermissionUtils.hasPermissions(activity, arrayOf(permission))) {
            // An absent key reads as false, so a caller that has never stored the flag gets no
            // settings pop.
            val hadDeny =
                SpUtils.getDefault().getBooleanWithDefault(hadDenyString, false)
            if (hadDeny) {
                CommonPopV2(activity)
                    .setLeftBtnTextRes(R.string.cancel)
                    .setRightBtnTextRes(R.string.eyes_conserve_mode_goto_open)
                    .setCallback { status: Int ->
                        if (status == 1) {
                            val intent: Intent
                            // Opens the same app details page as showGoSettingsPop, but the text
                            // is the caller's popContent.
                            intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.packageName))
                            activity.startActivity(intent)
                        }
                    }
                    .setCenterText(popContent)
                    .setCloseIconVisible(false)
                    .setDismissOnTouchOutside(false)
                    .showPop()
                // Called right after showing the pop, not after the user's choice.
                callBack.invoke(false)
                return
            }
        } else {//权限已开启
            // A granted permission needs no flag lookup and no pop.
            callBack.invoke(true)
        }
    }
}
