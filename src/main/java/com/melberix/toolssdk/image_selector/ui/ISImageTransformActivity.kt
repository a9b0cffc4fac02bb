/*
 * Lets the user rotate, flip and place one image, then sends the result back to the caller.
 * start() launches the screen for a result, passing the image path and a landscape flag as extras.
 * onCreate hides the system bars before inflating the layout, passes the extras to binding.e, and
 * then moves the binding.f control clear of any display cutout. The rotate and flip buttons
 * forward to binding.e. Confirm checks the network first, then saves binding.e.getFinalBitmap() on a
 * background thread and returns an ISceneBody under the "data" extra.
 */
package com.melberix.toolssdk.image_selector.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.melberix.toolssdk.R
import com.melberix.toolssdk.databinding.ToolsdkActivityIsTransformBinding
import com.melberix.toolssdk.image_selector.utils.BitmapUtils as ImageUtils
import com.melberix.toolssdk.model.dsbridge.ISceneBody
import com.melberix.toolssdk.model.dsbridge.PointBody
import com.melberix.toolssdk.image_selector.utils.BitmapUtils
import com.melberix.toolssdk.utils.NetworkUtils
import com.melberix.toolssdk.utils.ThreadUtils
import com.melberix.toolssdk.utils.notch.CutoutDetector
import com.melberix.toolssdk.utils.notch.NotchScreen.NotchResult
import com.melberix.toolssdk.view.toast.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ISImageTransformActivity : AppCompatActivity() {

    private lateinit var binding: ToolsdkActivityIsTransformBinding
    private var imagePath: String? = null
    private var isLandscape = false
    private var isSaving = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window flags are set before setContentView. Cutout detection runs last because
        // applyNotchInset needs binding to be initialised.
        hideBottomUIMenu()
        fullScreen()
        binding = ToolsdkActivityIsTransformBinding.inflate(layoutInflater).also { setContentView(it.root) }
        initView()
        initData()
        initNotchScreen()
    }

    // Shifts the back button to the right of the first cutout area
    private fun applyNotchInset(result: NotchResult?) {
        // Only the base 11dp is applied when there is no cutout. For example, if the first
        // cutout's right edge is at 80px and 11dp converts to 33px, the margin becomes 113px. Any
        // further cutout rects are ignored.
        var leftInset = 0f
        if (result != null && result.hasCutout && result.cutoutRects != null && result.cutoutRects.size > 0) {
            val cutRect = result.cutoutRects[0]
            leftInset = cutRect!!.right.toFloat()
        }
        val layoutParams = binding.f.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = (leftInset + BitmapUtils.dp2px(this, 11f)).toInt()
        binding.f.requestLayout()
    }

    override fun finish() {
        super.finish()
        // Both the back exit and the confirm exit go through this override, so both play the
        // slide-out animation.
        overridePendingTransition(0, R.anim.tools_sdk_activity_bottom_out)
    }

    private fun initView() {
        binding.f.setOnClickListener { view: View? -> onBackClick(view) }
        binding.a.setOnClickListener { view: View? -> onConfirmClick(view) }
        binding.b.setOnClickListener { view: View? -> onRotateLeftClick(view) }
        binding.c.setOnClickListener { view: View? -> onRotateRightClick(view) }
        binding.d.setOnClickListener { view: View? -> onFlipClick(view) }
    }

    @SensorsDataInstrumented
    private fun onBackClick(view: View?) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onConfirmClick(view: View?) {
        // When offline, a toast is shown and the screen stays open, with nothing saved and no
        // result set.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, R.string.sdk_network_requset_error_hint, Toast.LENGTH_SHORT)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // saveAndReturn reads the view state here, writes the file on the background thread, and
        // then calls setResult and finish back on the UI thread.
        if (!isSaving) {
            isSaving = true
            saveAndReturn()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun saveAndReturn() {
        // The bitmap is saved under the same imagePath the screen was opened with, so the result
        // returns that path along with the offset and scale.
        val bitmap = binding.e.getFinalBitmap()
        val offset = binding.e.displayOffset
        val scale = binding.e.getScaleRatio()
        val pointBody = PointBody(offset.x, offset.y)
        val path = imagePath
        ThreadUtils.runInBackground(Runnable {
            ImageUtils.saveBitmap(bitmap, path)
            runOnUiThread {
                val sceneBody = ISceneBody(url = path, point = pointBody, scale = scale)
                val data = Intent()
                data.putExtra("data", sceneBody)
                setResult(RESULT_OK, data)
                finish()
            }
        })
    }

    @SensorsDataInstrumented
    private fun onRotateLeftClick(view: View?) {
        // A turn of -90 degrees is one counter-clockwise quarter turn.
        binding.e.rotateClockwise(-90)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onRotateRightClick(view: View?) {
        binding.e.rotateClockwise()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onFlipClick(view: View?) {
        binding.e.flipVertical()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Swallows a second pointer that lands outside the transform view
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // ACTION_MASK removes the pointer-index bits, so any second finger going down is matched
        // here. The event is consumed if either pointer's x is at or beyond binding.e's width (for
        // example, x 750 with a width of 720), and children never receive it.
        if ((ev.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && ev.pointerCount >= 2) {
            val x = ev.getX(1)
            if (x >= binding.e.width) {
                return true
            } else {
                val x2 = ev.getX(0)
                if (x2 >= binding.e.width) {
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun initNotchScreen() {
        // A null result reaches applyNotchInset, which then applies only the base margin.
        CutoutDetector.getInstance().detect(this, this::applyNotchInset)
    }

    private fun fullScreen() {
        // Lets the layout extend behind the system bars. Together with the short-edge cutout mode,
        // this is why the inset step has to move a control out of the cutout area.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }

    /**
     * 底部三个完全隐藏
     */
    private fun hideBottomUIMenu() {
        val params = window.attributes
        val apiVer = Build.VERSION.SDK_INT
        // On API 30 and above, the compat controller hides both bars and lets a swipe show them
        // briefly. Older versions use flags for hidden navigation with sticky immersive mode
        // instead.
        if (apiVer >= Build.VERSION_CODES.R) {
            val controller = ViewCompat.getWindowInsetsController(
                window.decorView
            )
            controller?.hide(WindowInsetsCompat.Type.systemBars())
            controller?.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            params.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        //设置全屏 全屏+ 刘海区显示的参数
        if (apiVer >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // The modified attributes take effect only once they are assigned back to the window.
        this.window.attributes = params
    }

    private fun initData() {
        imagePath = intent.getStringExtra("imagePath")
        isLandscape = intent.getBooleanExtra("isLandscape", false)
        // The orientation is set before the path, so binding.e knows it before the image arrives.
        binding.e.isLandscape = isLandscape
        binding.e.setImagePath(imagePath)
    }

    companion object {
        /**
         * The caller matches request in onActivityResult. The caller's transition is overridden
         * immediately after the launch.
         */
        fun start(mContext: Activity, request: Int, imagePath: String, isLandscape: Boolean) {
            val intent = Intent(mContext, ISImageTransformActivity::class.java)
            intent.putExtra("imagePath", imagePath)
            intent.putExtra("isLandscape", isLandscape)
            mContext.startActivityForResult(intent, request)
            mContext.overridePendingTransition(
                R.anim.tools_sdk_activity_bottom_in,
                R.anim.tools_sdk_activity_scale_out
            )
        }
    }
}
