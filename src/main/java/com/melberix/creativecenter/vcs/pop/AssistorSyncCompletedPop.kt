/*
 * Full-screen notice with a single button that dismisses it.
 */
package com.melberix.creativecenter.vcs.pop

import android.content.Context
import android.view.View
import cn.melberix.android.sketch.utils.UiUtils
import com.melberix.creativecenter.R
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class AssistorSyncCompletedPop(val ctx: Context) : FullScreenPopupView(ctx) {

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<View>(R.id.tv_btn).setOnClickListener {
            // A tap that UiUtils.isFastClick reports as too quick is still tracked for analytics,
            // but the popup stays open.
            if (UiUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getImplLayoutId() =
        R.layout.pop_assistor_sync_completed
}
