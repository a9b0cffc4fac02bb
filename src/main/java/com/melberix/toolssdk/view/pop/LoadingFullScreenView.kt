/*
 * Shows either a looping frame animation or an error message with close and retry buttons, by
 * toggling two constraint Groups. Every constructor inflates layout_fullscreen_loading into itself
 * and runs initViews. initViews loads loading_frames into the animation, binds the buttons and
 * starts in the loading state. showLoading and showError switch between states and start or stop
 * the animation. bindModel always takes the error path. Button clicks forward to listener, which
 * LoadingFullScreenPop sets or setButtonsOnClickListener replaces.
 */
package com.melberix.toolssdk.view.pop

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.melberix.toolssdk.R
import com.melberix.toolssdk.model.LoadingModel
import com.melberix.toolssdk.view.loading.FramesPlayImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LoadingFullScreenView : FrameLayout {
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_fullscreen_loading, this)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.layout_fullscreen_loading, this)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        inflate(context, R.layout.layout_fullscreen_loading, this)
        initViews()
    }

    private var framesView: FramesPlayImageView? = null
    private var closeButton: ImageView? = null
    private var retryButton: TextView? = null
    private var titleView: TextView? = null

    private var loadingGroup: Group? = null
    private var errorGroup: Group? = null

    var listener: LoadingFullScreenPop.LoadingListener? = null

    private fun initViews() {
        framesView = findViewById(R.id.animation_view)
        closeButton = findViewById(R.id.btn_close)
        titleView = findViewById(R.id.tv_error_message)
        retryButton = findViewById(R.id.btn_retry)
        loadingGroup = findViewById(R.id.group_loading)
        errorGroup = findViewById(R.id.group_error)

        // Must come before showLoading, so that restart finds a Handler and frames when it posts
        // the first frame.
        framesView?.setData(R.array.loading_frames)

        closeButton?.setOnClickListener { v -> onCloseClick(v) }

        retryButton?.setOnClickListener { v -> onRetryClick(v) }

        showLoading()
    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View?) {
        listener?.onClose()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onRetryClick(view: View?) {
        listener?.onRetry()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun showError(message: String?, showRetry: Boolean) {
        loadingGroup?.visibility = View.GONE
        errorGroup?.visibility = View.VISIBLE

        // A null or empty message keeps the text the error view already had, so an earlier message
        // stays visible.
        if (!TextUtils.isEmpty(message)) {
            titleView?.text = message
        }

        if (showRetry) {
            retryButton?.visibility = View.VISIBLE
        } else {
            retryButton?.visibility = View.GONE
        }

        // Stopping leaves the frame counter where it was, so the next showLoading resumes from
        // that index.
        framesView?.stop()
    }

    fun showLoading() {
        loadingGroup?.visibility = View.VISIBLE
        errorGroup?.visibility = View.GONE
        retryButton?.visibility = View.GONE
        framesView?.restart()
    }

    fun stopAnimation() {
        framesView?.stop()
    }

    fun bindModel(model: LoadingModel) {
        // Always the error state, using the model's title and showRetry; no model value leads back
        // to loading.
        showError(model.title, model.showRetry)
    }

    fun setButtonsOnClickListener(listener: LoadingFullScreenPop.LoadingListener) {
        this.listener = listener
    }
}
