/*
 * Shows a centered guide dialog from dialog_midi_guide with close and confirm buttons. Both click
 * handlers write FlagStore.enabled, which getAnimationDuration reads, and then dismiss the dialog.
 * Confirming also forwards the click to onConfirmListener. Each handler reports the click to the
 * analytics helpers.
 */
package com.melberix.midi.view.pop

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melberix.midi.R
import com.melberix.midi.d.FlagStore
import com.melberix.midi.f.StatisticsTracker
import com.lanreza.commonui.xpopup.core.CenterPopupView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class MidiGuideDialogPop(context: Context) : CenterPopupView(context) {
    /**
     * This must be set before the confirm button is clicked. While it is null, confirming neither
     * dismisses the dialog nor changes the flag.
     */
    var onConfirmListener: OnClickListener? = null
    /**
     * Bound in onCreate and null until then.
     */
    private var confirmButton: TextView? = null
    private var closeButton: ImageView? = null
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_midi_guide
    }

    /**
     * The 600 ms duration applies only while FlagStore.enabled is true. Closing sets the flag
     * and confirming clears it.
     */
    override fun getAnimationDuration(): Int {
        if (FlagStore.enabled)
            return 600
        return super.getAnimationDuration()
    }

    /**
     * Runs after the layout is inflated; the button lookups depend on the ids in
     * dialog_midi_guide.
     */
    override fun onCreate() {
        confirmButton = findViewById(R.id.btn_confirm)
        closeButton = findViewById<ImageView>(R.id.iv_close)
        closeButton?.setOnClickListener(object : OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                StatisticsTracker.trackEvent("MIDI画板", "MIDI画板-关闭弹窗")
                // The flag is written before dismiss(), so anything reading getAnimationDuration during
                // dismiss() sees the new value.
                FlagStore.enabled = true
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        confirmButton?.setOnClickListener(object : OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                if (onConfirmListener != null) {
                    FlagStore.enabled = false
                    dismiss()
                    // Called after dismiss() has been started, with the confirm button as its
                    // view.
                    onConfirmListener!!.onClick(v)
                    StatisticsTracker.trackEvent("MIDI画板", "MIDI画板-前往了解")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    companion object
}
