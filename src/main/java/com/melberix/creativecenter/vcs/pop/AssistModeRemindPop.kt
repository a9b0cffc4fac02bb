/*
 * Full-screen reminder popup whose layout is chosen by isParentMode. Tapping the root view
 * dismisses it. Building its content sets KEY_HAS_SHOW_ASSIST_REMIND to true, so the flag is
 * written as soon as the popup is set up, before any tap.
 */
package com.melberix.creativecenter.vcs.pop

import android.content.Context
import android.view.View
import audio.ErrorReporter
import com.melberix.creativecenter.R
import com.melberix.creativecenter.util.SpUtils
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class AssistModeRemindPop(ctx: Context) : FullScreenPopupView(ctx) {

    override fun getImplLayoutId() =
        if (ErrorReporter.getInstance().isParentMode) R.layout.pop_assist_mode_remind_parent else R.layout.pop_assist_mode_remind

    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<View>(R.id.cl_root).setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        SpUtils.putBoolean("KEY_HAS_SHOW_ASSIST_REMIND", true)
    }
}
