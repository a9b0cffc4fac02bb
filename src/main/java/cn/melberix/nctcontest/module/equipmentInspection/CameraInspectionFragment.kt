/*
 * Runs the camera step of an equipment inspection by checking camera permission, then either
 * showing a live preview through PreviewHelper or swapping in an error layout with a link to
 * settings. startInspection is the entry point; it is reached from initData and again from the
 * error layout's retry button. Each transition stores a numeric state and pushes it to the hosting
 * EquipmentInspectionActivity through updateActivityState. A "hadDenyCameraPermission" flag in
 * SpUtils decides whether the permission dialog requests the permission or opens system settings.
 * The single previewHelper is released before it is replaced and when the view is destroyed.
 */
package cn.melberix.nctcontest.module.equipmentInspection

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.camera.view.PreviewView

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.FragmentCameraInspectionBinding
import cn.melberix.nctcontest.componentbase.log.LogUtil
import cn.melberix.nctcontest.extensions.setClickableSpanText
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop
import cn.melberix.nctcontest.utils.MainHandler
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.PermissionNavigator
import cn.melberix.nctcontest.utils.PreviewHelper
import cn.melberix.nctcontest.utils.SpUtils

import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.net.base.BaseViewModel
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Acts as its own click listener, so the normal layout's back and wrong buttons are routed through
 * onClick.
 */
class CameraInspectionFragment : DataBindingFragment<FragmentCameraInspectionBinding, BaseViewModel>(),
    View.OnClickListener {

    /**
     * Null whenever no preview is running; every stop path releases it and then clears it, so a
     * later release does nothing.
     */
    private var previewHelper: PreviewHelper? = null
    /**
     * Step status sent to the activity: 1 when startInspection runs, 2 from onStopInspection, 3
     * from onNextInspection, 4 from the error layout's next button, and 0 before any of these.
     */
    private var state = 0
    companion object {
        /**
         * Attaches an empty argument bundle; no parameters are passed in.
         */
        fun newInstance(): CameraInspectionFragment {
            val bundle = Bundle()
            return CameraInspectionFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun provideBindingConfig(): PageParams {
        return PageParams(layoutId = R.layout.fragment_camera_inspection)
    }

    /**
     * Resets to the normal layout and reports state 1 before the permission outcome is known, so a
     * later denial moves only the layout and not the state.
     */
    @SuppressLint("CheckResult")
    private fun startInspection() {
        binding?.apply {
            normalLayout.root.visibility = View.VISIBLE
            errorLayout.root.visibility = View.GONE
            normalLayout.flBack.setOnClickListener(this@CameraInspectionFragment)
            normalLayout.ivNextWrong.setOnClickListener(this@CameraInspectionFragment)
        }
        state = 1
        updateActivityState()
        // isGranted only checks the permission and never prompts.
        if (RxPermissions(this).isGranted(Manifest.permission.CAMERA)) {
            startPreview(binding?.normalLayout?.pvCameraPreview!!)
        } else {
            // After an earlier denial, the left button opens settings instead of asking again and
            // clears the flag, so the next attempt shows the request dialog; cancel re-checks
            // because the permission may have been granted in settings meanwhile.
            if (SpUtils.getDefault().getBooleanWithDefault("hadDenyCameraPermission",false)){
                TwoButtonTipsPop.show(
                    context = context,
                    contentText = getString(R.string.equipment_inspection_camera_permission_tips),
                    leftText = getString(R.string.equipment_inspection_go_to_settings),
                    rightText = getString(R.string.cancel),
                    leftCallback = {
                        SpUtils.getDefault().putBoolean("hadDenyCameraPermission",false)
                        it.dismiss()
                        PermissionNavigator.openPermissionSettings(context)
                    },
                    rightCallback = {
                        it.dismiss()
                        if (RxPermissions(this).isGranted(Manifest.permission.CAMERA)) {
                            startPreview(binding?.normalLayout?.pvCameraPreview!!)
                        } else {
                            showErrorLayout()
                        }
                    },
                    backgroundId = R.drawable.ic_camera_permission,
                )
            }else{
                // First-time path: the left button requests the permission through the activity,
                // and any denial or cancel sets the flag so the next attempt goes to settings.
                TwoButtonTipsPop.show(
                    context = context,
                    contentText = getString(R.string.equipment_inspection_camera_permission_tips),
                    leftText = getString(R.string.equipment_inspection_to_open),
                    rightText = getString(R.string.cancel),
                    leftCallback = {
                        it.dismiss()
                        activity?.let { activity ->
                            RxPermissions(activity).requestEach(Manifest.permission.CAMERA).subscribe { permission ->
                                if (permission.granted) {
                                    startPreview(binding?.normalLayout?.pvCameraPreview!!)
                                } else {
                                    SpUtils.getDefault().putBoolean("hadDenyCameraPermission",true)
                                    showErrorLayout()
                                }
                            }
                        }
                    },
                    rightCallback = {
                        it.dismiss()
                        SpUtils.getDefault().putBoolean("hadDenyCameraPermission",true)
                        showErrorLayout()
                    },
                    backgroundId = R.drawable.ic_camera_permission,
                )
            }
            // Logged whenever the permission is missing at start, whatever the user then picks in
            // the dialog.
            NctLog.logEvent("COMMON", "CameraInspectionFragment#startInspection", params = mapOf("msg" to "没有相机权限"))
        }
    }

    private fun startPreview(previewView: PreviewView) {
        // Posting queues initialization on the view's message queue instead of running it inside
        // the current call.
        previewView.post {
            initPreviewHelper(previewView)
        }
    }

    /**
     * Reached from fl_back: the preview is stopped before the error layout replaces the normal
     * one, and the activity is told state 3.
     */
    private fun onNextInspection() {
        state = 3
        previewHelper?.release()
        previewHelper = null
        showErrorLayout()
        updateActivityState()
    }

    /**
     * Reached from iv_next_wrong: reports state 2 and stops the camera but leaves the normal
     * layout visible.
     */
    private fun onStopInspection() {
        state = 2
        updateActivityState()
        previewHelper?.release()
        previewHelper = null
    }

    private fun onLoadData() {
        startInspection()
    }

    /**
     * Listeners are set again on each call, so a repeated show replaces them and does not stack
     * them; the next button changes only the state and leaves the preview untouched.
     */
    private fun showErrorLayout() {
        binding?.apply {
            normalLayout.root.visibility = View.GONE
            errorLayout.root.visibility = View.VISIBLE
            val clickableSpan = OpenSettingsSpan()
            errorLayout.tvTips1.setClickableSpanText(
                R.string.equipment_inspection_camera_tips1,
                R.string.equipment_inspection_camera_tips2, clickableSpan, R.color.blue0ca6ff
            )
            errorLayout.tvNextInspection.setText(R.string.next_inspection)
            errorLayout.tvNextInspection.setDebouncedClickListener {
                state = 4
                updateActivityState()
            }
            errorLayout.tvReInspection.setOnClickListener {
                startInspection()
            }
        }
    }

    /**
     * Renders its span in the paint's link color with an underline and opens the app's permission
     * settings when tapped.
     */
    internal class OpenSettingsSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            PermissionNavigator.openPermissionSettings(widget.context)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = true
        }
    }

    /**
     * Releases any current helper first, so a repeated start such as a retry does not leave two
     * previews open.
     */
    private fun initPreviewHelper(previewView: PreviewView){
        previewHelper?.release()
        previewHelper = PreviewHelper(previewView,{
            LogUtil.logVerbose(getLogTag(),"callback")
        })
        previewHelper?.start()
    }

    override fun initData(bundle: Bundle?) {
        onLoadData()
    }

    override fun initView() {

    }

    override fun lazyLoad() {

    }

    /**
     * The camera is freed before the superclass tears the view down.
     */
    override fun onDestroyView() {
        previewHelper?.release()
        previewHelper = null
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fl_back -> {
                onNextInspection()
            }
            R.id.iv_next_wrong -> {
                onStopInspection()
            }
        }
    }

    /**
     * The isAdded check keeps requireActivity from throwing when a late callback arrives after
     * detach, and the safe cast skips hosts other than EquipmentInspectionActivity.
     */
    fun updateActivityState() {
        MainHandler.runOnMainThread {
            if (isAdded.not()) return@runOnMainThread
            (requireActivity() as? EquipmentInspectionActivity)?.updateState(
                step = EquipmentInspectionActivity.CAMERA_INSPECTION_STEP,
                state = state
            )
        }
    }
}
