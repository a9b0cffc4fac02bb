/*
 * Opens a single-image gallery page, hands the chosen path back, and requests storage and
 * record-audio permissions. openImagePicker saves the callback in resultCallback and launches the
 * list page with ToolsSdk's requestCode. The host must forward its activity results to
 * onActivityResult, which checks that same code and passes the first returned path to the saved
 * callback. Both permission methods first offer the request to the registered interceptor.
 * Otherwise they read the context from ToolsSdk, skip the prompt when everything is already
 * granted, and build a PermissionBuilder request only when that context is a FragmentActivity.
 */
package com.melberix.toolssdk.permission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.melberix.toolssdk.R
import com.melberix.toolssdk.imageloader.GlobalConfig
import com.melberix.toolssdk.image_selector.config.ISListConfig
import com.melberix.toolssdk.manager.ToolsSdk
import com.melberix.toolssdk.storage.AppUtils

/**
 * SDK 内部 图片选择与权限请求
 *
 * 包含：
 *  - 打开图片选择页
 *  - 获取选中图片的绝对路径
 *  - 存储/录音权限请求（使用 permissionx 模块）
 */
object ImagePicker {
    @JvmStatic
    val instance: ImagePicker get() = this

    /** 图片选择完成后的回调，返回选中图片的绝对路径 */
    private var resultCallback: ((String) -> Unit)? = null

    /** 宿主若注册了自定义权限拦截器，权限请求将优先委托给它 */
    private var interceptor: PermissionInterceptor? = null

    /** 注册外部自定义权限拦截器（可选） */
    fun setInterceptor(interceptor: PermissionInterceptor?) {
        this.interceptor = interceptor
    }

    // ==================== 入口 ====================

    /**
     * 打开图片选择页
     * @param callback 选中图片后的路径回调
     */
    fun openImagePicker(callback: ((String) -> Unit)?) {
        // Saved before the page opens so the later result can reach it; each call replaces the
        // previous callback, so only the most recent caller is notified.
        resultCallback = callback

        val config = ToolsSdk.instance
        val context = config.contextRef?.get()
        val builder = ISListConfig.Builder()

        // multiSelect(false) means the result list is expected to carry one path, which is why
        // onActivityResult reads only its first entry; cropping and the camera entry are both
        // turned off.
        builder
            .multiSelect(false)
            .btnText(context?.getString(R.string.next_step))
            .btnTextColor(Color.WHITE)
            .statusBarColor(Color.BLACK)
            .isDarkStatusStyle(true)
            .backResId(R.drawable.abc_ic_ab_back_material)
            .title(context?.getString(R.string.label_select_image_title))
            .titleColor(Color.WHITE)
            .titleBgColor(Color.BLACK)
            .allImagesText(context?.getString(R.string.all))
            .needCrop(false)
            .needCamera(false)

        // The request code passed here is the one onActivityResult compares against, so both must
        // come from ToolsSdk.instance.requestCode.
        GlobalConfig.getInstance().openImageList(
            context,
            builder.build(),
            config.requestCode
        )
    }

    // ==================== ActivityResult 处理 ====================

    /**
     * 需在 [Activity.onActivityResult] 中转调此方法，
     * 以回传图片选择结果。
     *
     * @param requestCode 与打开相册时传入的一致
     * @param resultCode  Activity 返回码
     * @param data        返回的 Intent（可能为 null）
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick, a null Intent or another request code falls through without invoking
        // the callback at all.
        if (requestCode == ToolsSdk.instance.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            // The paths are read from the "result" string-list extra; if that extra is absent the
            // method returns silently.
            val pathList = data.getStringArrayListExtra("result") ?: return
            resultCallback?.invoke(pathList[0])
        }
    }

    // ==================== 权限请求 ====================

    /**
     * 申请存储权限（读 + 写）。
     *
     * 若 [interceptor] != null 且 [PermissionInterceptor.interceptStorage] 返回 true，
     * 则委托给宿主处理，[callback] 用其回调；
     * 否则使用内置 permissionx 模块自行请求。
     *
     * @param callback true=已授权，false=未授权
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun requestStoragePermission(callback: (Boolean) -> Unit) {
        // A null interceptor compares as not equal to true and falls through. When the interceptor
        // returns true, nothing else runs here, so the interceptor must invoke callback itself.
        if (interceptor?.interceptStorage(callback) == true) return

        val context = ToolsSdk.instance.contextRef?.get()
        if (context == null) {
            callback(false)
            return
        }

        // 构造待请求的权限列表
        val permissions = mutableListOf<String>()
        // Only permissions not yet granted are collected. For example, with WRITE granted and READ
        // not, the list holds just READ_EXTERNAL_STORAGE.
        if (!PermissionUtils.isPermissionGranted(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (!PermissionUtils.isPermissionGranted(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        // 权限均已授予时，直接回调成功；非 FragmentActivity 时无法请求，回调失败
        if (permissions.isEmpty()) {
            // Both permissions are already granted, so success is reported without any prompt.
            callback(true)
            return
        }
        // PermissionUtils.createBuilder needs a FragmentActivity, so any other context type cannot
        // prompt.
        if (context !is FragmentActivity) {
            callback(false)
            return
        }

        PermissionUtils.createBuilder(context)
            .createRequest(permissions)
            .onDenied { scope, deniedList ->
                // 权限被拒时弹出授权引导窗口
                val appName = AppUtils.getAppName(ToolsSdk.instance.contextRef?.get())
                // The dialog title is the app name followed by the permission text, giving the
                // user a path to the settings screen.
                scope.showDeniedDialog(
                    deniedList,
                    appName + context.getString(R.string.sdk_global_perform_permission),
                    context.getString(R.string.sdk_global_you_have_denied_the_permission),
                    context.getString(R.string.sdk_global_go_to_settings),
                    context.getString(R.string.sdk_global_exit)
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    callback(true)
                } else {
                    // The caller is told of the failure before any toast appears.
                    callback(false)
                    // 选择「拒绝并不再询问」后，shouldShowRequestPermissionRationale 返回 false
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            context, Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        // The rationale check covers READ_EXTERNAL_STORAGE only, so a denial that
                        // still allows a rationale shows no toast.
                        Toast.makeText(
                            context,
                            context.getString(R.string.sdk_global_storage_inaccessible),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
    }

    /**
     * 申请录音权限（RECORD_AUDIO）。
     *
     * 若 [interceptor] != null 且 [PermissionInterceptor.interceptRecord] 返回 true，
     * 则委托给宿主处理，[callback] 用其回调；
     * 否则使用内置 permissionx 模块自行请求。
     *
     * @param callback true=已授权，false=未授权
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun requestRecordPermission(callback: (Boolean) -> Unit) {
        // Same delegation rule as the storage path: a true return means the interceptor owns the
        // callback.
        if (interceptor?.interceptRecord(callback) == true) return

        val context = ToolsSdk.instance.contextRef?.get()
        if (context == null) {
            callback(false)
            return
        }

        // An existing grant short-circuits to success without building a request.
        if (PermissionUtils.isPermissionGranted(
                context,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            callback(true)
            return
        }

        // As on the storage path, a non-FragmentActivity context reports failure here.
        if (context is FragmentActivity) {
            // Only RECORD_AUDIO is requested, through the vararg helper.
            PermissionUtils.createBuilder(context)
                .createRequestFor(Manifest.permission.RECORD_AUDIO)
                .onDenied { scope, deniedList ->
                    val appName = AppUtils.getAppName(ToolsSdk.instance.contextRef?.get())
                    scope.showDeniedDialog(
                        deniedList,
                        appName + context.getString(R.string.sdk_global_microphone_permission),
                        context.getString(R.string.sdk_global_you_denied_permission_27),
                        context.getString(R.string.sdk_global_go_to_settings),
                        context.getString(R.string.sdk_global_exit)
                    )
                }
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        callback(true)
                    } else {
                        callback(false)
                        // Unlike the storage path, this toast is shown on every denial, with no
                        // rationale check.
                        Toast.makeText(
                            context,
                            context.getString(R.string.sdk_global_microphone_is_not_available),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
        } else {
            callback(false)
        }
    }
}
