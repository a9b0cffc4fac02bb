/*
 * Handles the cancel button of the remove-param dialog. It answers false through the optional
 * callback, dismisses the dialog, and then records the click. When the callback is null, only the
 * answer is skipped.
 */
package com.melberix.creativecenter

import android.view.View
import com.melberix.creativecenter.pop.CreateCustomDialogPopOne
import com.melberix.creativestore.dsbridge.CompletionCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class NewBcmFragmentRemoveParamCancelClickListener(
    private val callback: CompletionCallback<Any>?,
    private val dialog: CreateCustomDialogPopOne
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        callback?.complete(false)
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
