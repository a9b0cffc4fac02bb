/*
 * Shows a full-screen confirm popup whose title, message and two button labels come from the
 * constructor. The onCreate() override fills the views and binds the buttons after super.onCreate(). Clicks only
 * forward to listener and report to Sensors Data. Closing the popup is therefore left to whoever
 * implements ConfirmListener.
 */
package com.melberix.toolssdk.view.pop

import android.content.Context
import android.view.View
import android.widget.TextView

import com.melberix.toolssdk.R
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CommonConfirmPop(
    context: Context, private val title: String?, private val message: String?,
    private val cancelStr: String,
    private val confirmStr: String
) : FullScreenPopupView(context) {
    /**
     * May be null, in which case button clicks are only tracked.
     */
    var listener: ConfirmListener? = null

    private var confirmButton: TextView? = null
    private var cancelButton: TextView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.pop_common_confirm
    }

    override fun onCreate() {
        super.onCreate()

        confirmButton = findViewById(R.id.confirm_button)
        cancelButton = findViewById(R.id.cancel_button)
        // These two are typed non-null, so the layout must contain tv_title and tv_content.
        val titleView: TextView = findViewById(R.id.tv_title)
        val messageView: TextView = findViewById(R.id.tv_content)

        confirmButton?.text = confirmStr
        cancelButton?.text = cancelStr
        titleView.text = title
        messageView.text = message

        confirmButton?.setOnClickListener { v -> onConfirmClick(v) }

        cancelButton?.setOnClickListener { v -> onCancelClick(v) }
    }

    @SensorsDataInstrumented
    private fun onConfirmClick(view: View?) {
        listener?.onConfirm()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onCancelClick(view: View?) {
        listener?.onCancel()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    interface ConfirmListener {
        fun onConfirm()
        fun onCancel()
    }
}
