/*
 * Shared click listener that only reports the click to analytics and does nothing else.
 */
package com.melberix.creativecenter.vcs.pop

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal object ClickNoOpListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
