/*
 * Shows a full-screen music-generation loading popup whose only control, iv_close, calls dismiss(), then
 * the caller's closeCLickListener, then reports the click to Sensors Data.
 */
package com.melberix.toolssdk.view.pop

import android.content.Context
import android.view.View

import com.melberix.toolssdk.R
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class GeneratingMusicLFullScreenPop(
    context: Context,
    private val closeCLickListener: View.OnClickListener
) : FullScreenPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.pop_generating_music_loading
    }

    override fun initPopupContent() {
        super.initPopupContent()

        val closeBtn : View = findViewById(R.id.iv_close)
        closeBtn.setOnClickListener { v -> onCloseClick(v) }
    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View?) {
        // Called before the listener, so the listener runs after dismiss() has returned.
        dismiss()
        closeCLickListener.onClick(view)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
