/*
 * Base receiver that routes the three local push actions to one abstract hook each, passing the
 * intent and its "extra" string. Subclasses receive events only after
 * PushManager.registerLocalReceiver subscribes them.
 */
package com.melberix.grow.push.jpush.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

abstract class PushLocalReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        Log.e(
            "LocalReceiver",
            "action : " + intent?.action + " extra :" + intent?.getStringExtra("extra")
        )
        // The intent is logged before this check, so a null intent still yields a log line of
        // nulls; unknown actions fall through without calling any hook.
        if (intent == null) return
        when (intent.action) {
            "com.melberix.grow.LOCAL_BROADCAST" -> {
                onLocalBroadcast(intent, intent.getStringExtra("extra"))
            }
            "com.melberix.grow.LOCAL_REGISTER" -> {
                val jgID = intent.getStringExtra("extra")
                println("jgID : " + jgID)
                onLocalRegister(intent, jgID)
            }
            "com.melberix.grow.LOCAL_RECEIVED" -> {
                onLocalReceived(intent, intent.getStringExtra("extra"))
            }
        }
    }

    abstract fun onLocalBroadcast(intent: Intent, extra: String?)
    abstract fun onLocalRegister(intent: Intent, extra: String?)
    abstract fun onLocalReceived(intent: Intent, extra: String?)
}
