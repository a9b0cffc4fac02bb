package com.melberix.sensors

import android.content.Context
import com.melberix.core.util.Utils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

/** The app's side of the analytics service: tracking starts once the user has agreed, then the signed-in user. */
object SensorsTracker {
    @JvmField
    val context: Context = Utils.getApp()

    private const val STARTED = "tracking_started"

    fun start() {
        SensorsSpUtil.getDefault().putBoolean(STARTED, true)
    }

    fun isStarted(): Boolean = SensorsSpUtil.getDefault().getBoolean(STARTED)

    fun login(userId: String) {
        SensorsDataAPI.sharedInstance().login(userId)
    }
}
