/*
 * Closes the given dialog on each click and then records the click for analytics. Unlike the
 * cancel and confirm listeners, it sends no answer to any callback.
 */
package com.melberix.creativecenter

import android.view.View
import com.melberix.creativecenter.pop.CreateCustomDialogPopOne
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class NewBcmFragmentDismissClickListener(private val dialog: CreateCustomDialogPopOne) :
    View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
