/*
 * Shows a full-screen progress popup with a percentage label and a cancel button. The companion
 * show builds it through the a_2 builder with PopupAnimation.NoAnimation. Callers push values
 * through setProgress and set btnClickListener to hear about cancel, which also calls k().
 */
package com.melberix.toolssdk.view.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import com.melberix.toolssdk.R
import com.lanreza.commonui.b.a.a_2
import com.lanreza.commonui.xpopup.enums.PopupAnimation
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class AiGenerateProgressPop(context: Context) : FullScreenPopupView(context) {
    companion object {
        fun show(context: Context): AiGenerateProgressPop {
            // The result of a(...) is cast back so callers get the concrete type and can reach
            // setProgress.
            return a_2(context)
                .j(PopupAnimation.NoAnimation)
                .g(false)
                .c(false)
                .d(false)
                .a(AiGenerateProgressPop(context)) as AiGenerateProgressPop
        }
    }

    var btnClickListener: CancelListener? = null

    private var progressText: TextView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.pop_ai_generate_progress
    }

    override fun t() {
        super.t()

        // progressText is only assigned here, so setProgress calls made before t() change nothing.
        progressText = findViewById(R.id.progress)
        findViewById<TextView>(R.id.cancel_button).setOnClickListener { v -> onCancelClick(v) }
    }

    @SensorsDataInstrumented
    private fun onCancelClick(view: View?) {
        btnClickListener?.onCancel()
        k()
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
