/*
 * One shared, stateless click handler. Each click inverts the view's selected flag before the
 * analytics helper records it, so a single instance can serve any number of views.
 */
package com.melberix.creativecenter.activity

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 切换被点击视图的选中状态
 */
object CategoryToggleClickListener : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        v.isSelected = !v.isSelected
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
