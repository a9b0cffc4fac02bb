/*
 * Shows a full-screen loading popup with a fixed message, built by the companion show through the
 * XPopup.Builder with PopupAnimation.NoAnimation. The message is written in the initPopupContent() override. The
 * close button only reports clicks to Sensors Data, so closing is left to code holding the
 * returned instance.
 */
package com.melberix.toolssdk.view.pop

import android.content.Context
import android.view.View
import android.widget.TextView

import com.melberix.toolssdk.R

import com.lanreza.commonui.xpopup.XPopup
import com.lanreza.commonui.xpopup.enums.PopupAnimation
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CommonLoadingPop(context: Context, val content: String) : FullScreenPopupView(context) {
    companion object {
        fun show(context: Context, content: String): CommonLoadingPop {
            return XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(CommonLoadingPop(context, content)) as CommonLoadingPop
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_common_loading
    }

    override fun initPopupContent() {
        super.initPopupContent()

        val closeBtn: View = findViewById(R.id.close_button)
        closeBtn.setOnClickListener { v -> onCloseClick(v) }
        // The content id comes from the ConstraintLayout library's R class, not this module's R.
        val contentView: TextView = findViewById(androidx.constraintlayout.widget.R.id.content)
        contentView.text = content
    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View?) {
        // 仅拦截点击，不做处理
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
