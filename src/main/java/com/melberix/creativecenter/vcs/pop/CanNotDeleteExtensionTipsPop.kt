/*
 * Full-screen tip that shows a message and a confirm label supplied by the caller, and closes when
 * the confirm button is tapped.
 */
package com.melberix.creativecenter.vcs.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.melberix.android.sketch.utils.UiUtils
import com.melberix.creativecenter.R
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * CanNotDeleteExtensionTipsPop
 *
 * @description 无法删除扩展的提示弹框
 */
class CanNotDeleteExtensionTipsPop(val ctx: Context, val content: String?, val yesBtnStr: String?) :
    FullScreenPopupView(ctx) {

    override fun initPopupContent() {
        super.initPopupContent()
        // content and yesBtnStr may be null and are passed straight to setText; this class
        // supplies no fallback text.
        findViewById<TextView>(R.id.content_tv).text = content
        findViewById<TextView>(R.id.tv_confirm).text = yesBtnStr
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // Rapid repeat taps are tracked but ignored, so the tip stays open.
            if (UiUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getImplLayoutId() =
        R.layout.pop_can_not_delte_extension_tips
}
