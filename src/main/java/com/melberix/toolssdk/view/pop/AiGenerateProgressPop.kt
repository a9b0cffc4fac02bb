/*
 * Shows a full-screen progress popup with a percentage label and a cancel button. The companion
 * show builds it through the XPopup.Builder with PopupAnimation.NoAnimation. Callers push values
 * through setProgress and set btnClickListener to hear about cancel, which also calls dismiss().
 */
package com.melberix.toolssdk.view.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import com.melberix.toolssdk.R
import com.lanreza.commonui.xpopup.XPopup
import com.lanreza.commonui.xpopup.enums.PopupAnimation
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class AiGenerateProgressPop(context: Context) : FullScreenPopupView(context) {
    companion object {
        fun show(context: Context): AiGenerateProgressPop {
            // The result of a(...) is cast back so callers get the concrete type and can reach
            // setProgress.
            return XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(AiGenerateProgressPop(context)) as AiGenerateProgressPop
        }
    }

    var btnClickListener: CancelListener? = null

    private var progressText: TextView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.pop_ai_generate_progress
    }

    override fun initPopupContent() {
        super.initPopupContent()

        // progressText is only assigned here, so setProgress calls made before initPopupContent() change nothing.
        progressText = findViewById(R.id.progress)
        findViewById<TextView>(R.id.cancel_button).setOnClickListener { v -> onCancelClick(v) }
    }

    @SensorsDataInstrumented
    private fun onCancelClick(view: View?) {
        btnClickListener?.onCancel()
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SuppressLint("SetTextI18n")
    fun setProgress(progress: Int) {
        // For example, 42 is shown as 42%.
        progressText?.text = "$progress%"
    }

    interface CancelListener {
        fun onCancel()
    }
}
