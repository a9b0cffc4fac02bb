/*
 * Receives broadcasts, passes each one to the analytics push auto-track helper and then checks it
 * for the connectivity-change action.
 */
package com.melberix.core.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class NetworkStateReceive : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Runs before the action check, so every broadcast is tracked whatever its action, even
        // when the intent is null.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (intent?.action == "android.net.conn.CONNECTIVITY_CHANGE") {
            // 网络变化时不做处理
        }
    }
}
