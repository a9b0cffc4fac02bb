/*
 * Shows a prompt while the camera or microphone permission is outstanding and lets the user ask
 * for it again. refreshState picks the first permission for which RxPermissions.isGranted returns false,
 * camera before audio, writes its tip into the message text and binds the open button to
 * requestPermission for that permission. requestPermission subscribes to RxPermissions.requestEach and calls
 * refreshState again on the result, so the view moves from camera to audio and hides itself once
 * both pass; otherwise it offers a dialog that leads to the app details settings.
 */
package cn.melberix.nctcontest.views

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.databinding.ViewRecordErrorBinding
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.module.exam.view.TwoButtonTipsPop
import cn.melberix.nctcontest.utils.PermissionNavigator
import com.melberix.core.util.ResUtils
import com.tbruyelle.rxpermissions2.RxPermissions

class PermissionErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated into this view at construction, so every later call works on the same binding.
     */
    private var binding: ViewRecordErrorBinding? =
        ViewRecordErrorBinding.inflate(LayoutInflater.from(context), this)

    fun refreshState() {
        // Does nothing unless the view was created from a FragmentActivity context, because
        // RxPermissions is built from that activity.
        val activity = context as? FragmentActivity ?: return
        val binding = binding ?: return
        visibility = VISIBLE
        // Camera is checked first. If both are missing, only the camera tip is shown and
        // requested, and audio is handled on the refresh after camera passes. When both pass, the
        // view is hidden and permission stays null.
        val permission = when {
            !RxPermissions(activity).isGranted(Manifest.permission.CAMERA) -> {
                binding.messageText.text = ResUtils.getString(R.string.camera_tip)
                Manifest.permission.CAMERA
            }

            !RxPermissions(activity).isGranted(Manifest.permission.RECORD_AUDIO) -> {
                binding.messageText.text = ResUtils.getString(R.string.record_tip)
                Manifest.permission.RECORD_AUDIO
            }

            else -> {
                visibility = GONE
                null
            }
        }

        // The listener is replaced on each refresh so it captures the current permission; when
        // permission is null, a tap does nothing.
        binding.detailText.setDebouncedClickListener {
            // 点击事件
            permission?.let { requestPermission(it) }
        }
    }

    private fun requestPermission(permission: String) {
        val activity = context as? FragmentActivity ?: return
        // Both b and c lead back to refreshState, which checks again and either moves on to the
        // next permission or keeps the tip showing; only a result with neither set opens the
        // settings dialog.
        RxPermissions(activity).requestEach(permission).subscribe { permissionResult ->
            if (permissionResult.b) {
                refreshState()

            } else {
                if (permissionResult.c) {
                    refreshState()
                } else {
                    // 如果权限没有授予，弹出对话框让用户重新授权。
                    // 参数1是context
                    // 参数2是点击确定按钮的事件
                    // 参数3是点击取消按钮的事件
                    TwoButtonTipsPop.show(
                        context = context,
                        rightCallback = {
                            it.dismiss()
                            PermissionNavigator.navigateToAppDetailsSettings(context)
                        },
                        leftCallback = {
                            it.dismiss()
                        },
                        leftText = ResUtils.getString(R.string.wait_first),
                        ivRightSourceId = R.drawable.bg_btn_confirm,
                        rightText = ResUtils.getString(R.string.go_settings),
                        contentText = ResUtils.getString(R.string.forever_turn_down_tips),
                        dismissOnTouchOutside = false,
                    )
                }
            }
        }
    }
}
