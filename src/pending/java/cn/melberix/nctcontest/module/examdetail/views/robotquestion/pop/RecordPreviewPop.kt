/*
 * Full-screen camera preview where the user chooses the front or back camera before recording. In
 * y(), it requests camera and microphone permission through the top activity and starts a
 * back-camera preview if permission is granted. If permission is refused, it shows a toast, logs
 * the failure and calls o(). The two checkboxes work as a pair: each click switches the
 * PreviewHelper camera, updates cameraMode, and swaps the label colours and check states. The
 * record button and the close icon both call o() first, which releases the preview, and then call
 * callback or dismissCallback.
 */
package cn.melberix.nctcontest.module.examdetail.views.robotquestion.pop

import android.Manifest
import android.content.Context
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.utils.ActivityStackUtils
import cn.melberix.nctcontest.utils.NctLog
import cn.melberix.nctcontest.utils.PermissionUtil
import cn.melberix.nctcontest.utils.PreviewHelper
import cn.melberix.nctcontest.utils.ToastHelper
import com.melberix.base.view.FontTextView
import com.lxj.xpopup.impl.FullScreenPopupView

class RecordPreviewPop : FullScreenPopupView {

    companion object

    val callback: (cameraMode: Int) -> Unit
    val dismissCallback: () -> Unit
    val mContext: Context
    /**
     * Both permissions are requested together, and the preview starts only when the permission
     * check reports success.
     */
    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )
    /**
     * The default of 0 is overwritten with 1 in y(), matching the back-camera preview started
     * there.
     */
    var cameraMode = 0//0是前置，1是后置
    /**
     * Created on first use, so the rootView lookup happens only after layout inflation.
     * LazyThreadSafetyMode.NONE adds no locking.
     */
    val preViewHelper: PreviewHelper by lazy(LazyThreadSafetyMode.NONE) {
        PreviewHelper(findViewById(R.id.rootView))
    }

    constructor(mContext: Context, callback: (cameraMode: Int) -> Unit, dismissCallback: () -> Unit) : super(mContext) {
        this.mContext = mContext
        this.callback = callback
        this.dismissCallback = dismissCallback
    }

    override fun getImplLayoutId(): Int = R.layout.layout_front_preview

    /**
     * Releasing before the base call means every path that calls o() frees the preview: record,
     * close and refused permission.
     */
    override fun o() {
        preViewHelper.release()
        super.o()
    }

    override fun y() {
        super.y()
        //需要权限申请判断
        val topActivity = ActivityStackUtils.get().topActivity
        // The lambda receives the permission result. The UI setup after this call runs whether or
        // not that result has arrived yet.
        PermissionUtil.instance.checkPermission(
            topActivity,
            "请求申请录音和摄像头权限",
            "拍摄视频需要开启录音和摄像头权限",
            permissions,
            "https://audio.example/v0119/28.mp3"
        ) {
            if (it) {
                // Starts on the back camera (1), matching the initial selection set below.
                preViewHelper.startPreview(cameraMode = 1)
            } else {
                ToastHelper.showToastText("缺少权限录制初始化失败")
                NctLog.logWithType(
                    "COMMON",
                    "RecordPreviewPop#initPopupContent",
                    params = mapOf("msg" to "没有相机权限")
                )
                // When permission is refused, the popup calls o() itself, and neither callback nor
                // dismissCallback is invoked.
                o()
            }
        }

        // Initial state: back camera selected, back label highlighted, back box checked and front
        // box cleared.
        cameraMode = 1
        findViewById<FontTextView>(R.id.tvPreviewBack).setTextColor(ResourceUtils.getColor(R.color.primary_color))
        findViewById<FontTextView>(R.id.tvPreviewFront).setTextColor(ResourceUtils.getColor(R.color.black6))
        findViewById<CheckBox>(R.id.check_open_back).isChecked = true
        findViewById<AppCompatCheckBox>(R.id.check_open_front).isChecked = false

        // Selects the front camera: switches the preview, sets mode 0, highlights the front label
        // and unchecks the back box.
        findViewById<AppCompatCheckBox>(R.id.check_open_front).setDebouncedClickListener {
            preViewHelper.switchToFront()
            cameraMode = 0
            findViewById<FontTextView>(R.id.tvPreviewFront).setTextColor(ResourceUtils.getColor(R.color.primary_color))
            findViewById<FontTextView>(R.id.tvPreviewBack).setTextColor(ResourceUtils.getColor(R.color.black6))
            findViewById<AppCompatCheckBox>(R.id.check_open_front).isChecked = true
            findViewById<CheckBox>(R.id.check_open_back).isChecked = false
        }

        // Mirror of the front handler: back camera, mode 1, back label highlighted and front box
        // unchecked.
        findViewById<CheckBox>(R.id.check_open_back).setDebouncedClickListener {
            preViewHelper.switchToBack()
            cameraMode = 1
            findViewById<FontTextView>(R.id.tvPreviewBack).setTextColor(ResourceUtils.getColor(R.color.primary_color))
            findViewById<FontTextView>(R.id.tvPreviewFront).setTextColor(ResourceUtils.getColor(R.color.black6))
            findViewById<CheckBox>(R.id.check_open_back).isChecked = true
            findViewById<AppCompatCheckBox>(R.id.check_open_front).isChecked = false
        }

        // o() runs before callback, so the preview is released before the caller receives
        // cameraMode (0 for front, 1 for back).
        findViewById<FontTextView>(R.id.start_record).setDebouncedClickListener {
            o()
            callback(cameraMode)
        }
        // Closing also calls o() first, then notifies the caller through dismissCallback instead
        // of callback.
        findViewById<ImageView>(R.id.iv_close).setDebouncedClickListener {
            o()
            dismissCallback()
        }
    }
}
