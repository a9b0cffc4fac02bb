/*
 * Full-screen progress dialog whose bar is driven by EventBus events. It registers in onCreate and
 * unregisters when it detaches, and on the main thread it turns Size and Range events into a
 * percentage clamped to 0..100. Callers set the message and the button label through
 * setInfoAndButton, which also resets the bar. Both the button and the close icon hand the current
 * label to ProgressPopListener. A frame animation is set on show and stopped on dismiss. darkTheme
 * picks the root background, and isParentMode picks the layout.
 */
package com.melberix.creativecenter.vcs.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import audio.ErrorReporter
import cn.melberix.android.sketch.utils.UiUtils
import com.melberix.creativecenter.R
import com.melberix.creativecenter.customview.FrameImageView
import com.melberix.creativecenter.network.model.Range
import com.melberix.creativecenter.network.model.Size
import com.melberix.creativecenter.vcs.callback.ProgressPopListener
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ProgressPop
 *
 * @description 进度弹框popup , 进度刷新
 */
@SuppressLint("ViewConstructor")
class BcmProgressPop(
    val ctx: Context,
    private val darkTheme: Boolean,
    val mListener: ProgressPopListener
) : FullScreenPopupView(ctx) {

    /**
     * Bound in initPopupContent; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clRoot: ConstraintLayout
    private lateinit var imageView: FrameImageView
    private lateinit var progressBar: ProgressBar
    private lateinit var tvInfo: TextView
    private lateinit var tvBtn: TextView


    /**
     * Clips the view to a rounded rectangle of the given radius in pixels; here it is used on the
     * progress bar with 4dp.
     */
    fun applyRoundCorners(view: View, radius: Float) {
        view.outlineProvider = RoundOutlineProvider(radius)
        view.clipToOutline = true
    }

    /**
     * Posted so the text and the progress reset run on the UI thread after the views are bound in
     * initPopupContent().
     */
    fun setInfoAndButton(infoStr: String, btnStr: String) {
        post {
            tvInfo.text = infoStr
            tvBtn.text = btnStr
            progressBar.progress = 0
        }
    }

    override fun getImplLayoutId(): Int {
        return if (ErrorReporter.getInstance().isParentMode) R.layout.pop_progress_parent else R.layout.pop_progress
    }

    override fun onDetachedFromWindow() {
        // Unregistering here pairs with the register call in onCreate, so no progress event is
        // delivered once the view has left the window.
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }


    /**
     * Only delivered while registered, which lasts from onCreate() until the view detaches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadProgress(bcmProgressEvent: Size) {
        val currentLeft = bcmProgressEvent.height
        val maxLength = bcmProgressEvent.width
        // Height is the current value and width is the maximum. For example, height 30 and width
        // 120 give 3000 / 120 = 25; the clamps below keep out-of-range input within 0..100.
        var progress = ((currentLeft * 100) / maxLength)
        if (progress < 0) progress = 0
        if (progress > 100) progress = 100
        progressBar.progress = progress
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadProgress(bcmProgressEvent: Range) {
        val currentLeft = bcmProgressEvent.end
        val maxLength = bcmProgressEvent.start
        // End is the current value and start is the maximum: end 50 and start 200 give 25, clamped
        // the same way.
        var progress = ((currentLeft * 100) / maxLength)
        if (progress < 0) progress = 0
        if (progress > 100) progress = 100
        progressBar.progress = progress
    }

    override fun initPopupContent() {
        super.initPopupContent()
        clRoot = findViewById(R.id.cl_root)
        clRoot.setBackgroundResource(if (darkTheme) R.drawable.bg_pop_progress_parent else R.drawable.bg_pop_progress)
        // The close icon dismisses first, then reports the button's current label to onConfirm, so
        // the listener can tell which stage the dialog was closed at.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
            mListener.onConfirm(tvBtn.text.toString())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        imageView = findViewById(R.id.iv_loading)
        progressBar = findViewById(R.id.pb)
        applyRoundCorners(progressBar,UiUtils.dpToPx(ctx,4f).toFloat())
        tvInfo = findViewById(R.id.tv_info)
        tvBtn = findViewById(R.id.tv_btn)
        tvBtn.setOnClickListener {
            // Rapid repeat taps are tracked but ignored. Unlike the close icon, this button does
            // not dismiss; the listener receives the popup itself and decides whether to dismiss
            // it or update it.
            if (UiUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            mListener.onPopupButton(this, tvBtn.text.toString())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
    }


    override fun onDismiss() {
        imageView.stopFrameAnimation()
        super.onDismiss()
    }

    override fun onShow() {
        super.onShow()
        // Posted so that the frame data is applied on a later UI-thread pass, after onShow has
        // returned.
        imageView.post {
            imageView.setData(R.array.ls_loading_colour)
        }

    }
}
