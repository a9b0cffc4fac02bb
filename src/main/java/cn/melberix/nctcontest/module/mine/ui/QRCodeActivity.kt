/*
 * Scans QR codes with a capture fragment and opens a question preview when the scanned text
 * matches. initData first checks the camera permission; if it is missing, a dialog asks for it and
 * the answer is saved in preferences, and the fragment is only placed in the container once access
 * is confirmed. onResume configures that fragment's CameraScan to decode QR codes only and to
 * report to this activity. Each result passes through onScanResultCallback, where the
 * resultHandled flag lets only the first one through, to handleScanContent, which either navigates
 * and finishes or switches the layout to its error groups.
 */
package cn.melberix.nctcontest.module.mine.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.os.Build
import android.os.Handler
import android.util.Log
import android.widget.Button
import android.widget.ImageView

import androidx.constraintlayout.widget.Group

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.QRBinding
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.extensions.show
import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop
import cn.melberix.nctcontest.module.mine.model.QRCodeVM
import cn.melberix.nctcontest.utils.SpUtils

import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import com.melberix.base.ui.ToastHelper
import com.google.zxing.Result
import com.king.zxing.CameraScan
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.tbruyelle.rxpermissions2.RxPermissions

//扫描二维码页面
class QRCodeActivity : DataBindingActivity<QRBinding, QRCodeVM>(), CameraScan.OnScanResultCallback {

    /**
     * Set before any result is acted on; while it is true, onScanResultCallback ignores further
     * frames, so one scan causes at most one navigation or error screen. Only resetAction sets it
     * back to false.
     */
    private var resultHandled = false

    /**
     * Created on first access and then reused, so showCaptureFragment and onResume always work on
     * the same fragment instance.
     */
    private val captureFragment: SimpleCaptureFragment by lazy { SimpleCaptureFragment.newInstance() }
    private val handler: Handler by lazy { Handler() }
    private val resetAction: () -> Unit = { resultHandled = false }

    private fun setScanEnabled(enabled: Boolean) {
    }

    /**
     * The match is a substring test, so any text containing the path, such as a full URL with a
     * host and query string, counts as a question code. The method always returns true, and
     * onScanResultCallback hands that value on.
     */
    private fun handleScanContent(content: String): Boolean {
        resultHandled = true
        if (content.contains("/nct-student-api/app/question/getScanQuestionInfo")) {
            // 匹配成功，跳转到题目预览页面
            QuestionPreviewActivity.startActivity(this@QRCodeActivity, content)
            // Closes the scanner so that the preview page takes its place in the back stack.
            finish()
        } else {
            showErrorState()
        }
        return true
    }


    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, QRCodeActivity::class.java))
        }
    }

    /**
     * The back button is wired before the permission check, so it works whether or not the camera
     * is shown. The dialog cannot be dismissed by touching outside it, so the user must pick one
     * of its two buttons.
     */
    override fun initData() {
        super.initData()
        findViewById<ImageView>(R.id.back_btn).setDebouncedClickListener {
            finish()
        }
        val rxPermissions = RxPermissions(this)
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {//已有权限
            showCaptureFragment()
        } else {
            TwoButtonTipsPop.show(
                context = this,
                rightCallback = {

                    it.dismiss()
                    RxPermissions(this@QRCodeActivity).requestEach(Manifest.permission.CAMERA)
                        .subscribe { permission ->
                            when {
                                // A false b counts as a refusal from the system prompt and is
                                // handled like the dialog's deny button.
                                !permission.b -> {
                                    SpUtils.getDefault().putBoolean(Param.hadDenyCameraPermission, true)
                                    ToastHelper.showToast("请先打开摄像头权限")
                                }

                                else -> {
                                    // The flag is written on both grant and refusal, so it records
                                    // the latest answer: false on grant, true on refusal.
                                    SpUtils.getDefault().putBoolean(Param.hadDenyCameraPermission, false)
                                    when {
                                        // Below API 23, permissions are granted at install time,
                                        // so a grant here does not prove the camera can be used;
                                        // isCameraAvailable opens it to check.
                                        Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> if (isCameraAvailable()) showCaptureFragment()
                                        else {
                                            setScanEnabled(false)
                                            ToastHelper.showToast("请先打开摄像头权限")
                                        }
                                        else -> showCaptureFragment()
                                    }
                                }
                            }
                        }
                },
                leftCallback = {
                    it.dismiss()
                    SpUtils.getDefault().putBoolean(Param.hadDenyCameraPermission, true)
                    ToastHelper.showToast("请先打开摄像头权限")
                },
                contentText = getString(R.string.qr_camera_permission_title) + "\n" + getString(R.string.qr_camera_permission_content),
                leftText = getString(R.string.qr_camera_permission_deny),
                ivLeftSourceId = R.drawable.bg_btn_confirm,
                dismissOnTouchOutside = false
            )
        }


    }

    /**
     * 相机是否可用
     */
    private fun isCameraAvailable(): Boolean {
        // Any exception from opening the camera or writing its parameters back means the camera is
        // unavailable. The finally block releases the camera on both paths, so the scanner can
        // open it afterwards.
        var camera: Camera? = null
        try {
            camera = Camera.open()
            val mParameters = camera.parameters
            camera.parameters = mParameters
        } catch (e: Exception) {
            return false
        } finally {
            camera?.release()
        }
        return true
    }

    /**
     * This is called from the permission subscription as well as directly. Allowing state loss
     * keeps the commit from throwing if the activity state has already been saved.
     */
    private fun showCaptureFragment() {
        supportFragmentManager.beginTransaction().replace(R.id.fl_my_container, captureFragment)
            .commitAllowingStateLoss()
    }

    override fun needShowStatus(): Boolean {
        return false
    }

    override fun initDataBindConfig(): PageParams {
        return PageParams(R.layout.activity_qr_layout, 1, mViewModel)
    }

    override fun initObser() {
        super.initObser()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending resetAction so that it cannot run after the activity is destroyed.
        handler.removeCallbacks(resetAction)
    }

    override fun onScanResultCallback(result: Result?): Boolean {
        if (resultHandled) return true
        Log.d(getTAG(), "onScanResultCallback: ${result?.text}")
        // A null result becomes an empty string, which never contains the path and so leads to the
        // error state.
        return handleScanContent(result?.text ?: "")
    }


    override fun onScanResultFailure() {
        super.onScanResultFailure()
    }


    override fun onResume() {
        super.onResume()
        //恢复解码服务
        captureFragment.getCameraScan()?.let {
            // Limits decoding to QR codes, turns vibration off, turns the beep on, and starts the
            // camera, with this activity as the result callback.
            it.setOnScanResultCallback(this)?.setAnalyzer(MultiFormatAnalyzer(DecodeConfig().apply {
                setHints(DecodeFormatManager.QR_CODE_HINTS)
            }))?.setVibrate(false)?.setPlayBeep(true)?.startCamera()
        }
    }


    /**
     * Shows the error group, hides the normal one, swaps the back icon for its dark version, and
     * makes the close button finish the activity.
     */
    private fun showErrorState() {
        findViewById<Group>(R.id.group_error).show()
        findViewById<Group>(R.id.group_normal).hide()
        findViewById<ImageView>(R.id.back_btn).setImageResource(R.drawable.ic_qr_back_dark)
        findViewById<Button>(R.id.bt_close).setDebouncedClickListener { finish() }

    }


}

private object Param {
    const val hadDenyCameraPermission = "hadDenyCameraPermission"//是否拒绝了摄像头权限
}
