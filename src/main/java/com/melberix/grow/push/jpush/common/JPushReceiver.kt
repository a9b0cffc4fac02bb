/*
 * Receives JPush SDK callbacks and turns the ones the app acts on into local broadcasts that
 * PushLocalReceiver subclasses handle. Registration IDs go out as LOCAL_REGISTER and arrived
 * notifications as LOCAL_RECEIVED with a title and message-id JSON. Custom messages and opened
 * notifications both go out as LOCAL_BROADCAST with their extras string, so a listener for that
 * action gets either payload in the same "extra" field. The remaining callbacks only log, three of
 * them also calling the base implementation.
 */
package com.melberix.grow.push.jpush.common

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import org.json.JSONObject

class JPushReceiver : JPushMessageReceiver() {
    companion object {}

    override fun onRegister(context: Context?, registrationId: String?) {
        Log.e("JPushReceiver", "[onRegister]:$registrationId")
        if (context != null) {
            val intent = Intent("com.melberix.grow.LOCAL_REGISTER")
            // The ID may be null; it is forwarded as is and reaches onLocalRegister as a null
            // extra.
            intent.putExtra("extra", registrationId)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    override fun onConnected(context: Context?, connected: Boolean) {
        Log.e("JPushReceiver", "[onConnected]:$connected")

    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        Log.e("JPushReceiver", "[onCommandResult]:$cmdMessage")
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        Log.e("JPushReceiver", "[onMultiActionClicked]:$intent")
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        if (context != null) {
            val intent = Intent("com.melberix.grow.LOCAL_BROADCAST")
            // If customMessage is null the extra is null, but the broadcast is still sent.
            intent.putExtra("extra", customMessage?.extra)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        Log.e("JPushReceiver", "[onTagOperatorResult]:$jPushMessage")
        super.onTagOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        Log.e("JPushReceiver", "[onCheckTagOperatorResult]:$jPushMessage")
        super.onCheckTagOperatorResult(context, jPushMessage)
    }


    override fun onNotifyMessageArrived(
        context: Context?,
        notificationMessage: NotificationMessage?
    ) {
        Log.e("JPushReceiver", "[onNotifyMessageArrived]:$notificationMessage")
        if (context != null) {
            val intent = Intent("com.melberix.grow.LOCAL_RECEIVED")
            val json = JSONObject()
            // Unlike CustomizeMessageReceiver, missing values become empty strings, so both keys
            // are always present, e.g. {"msg_title":"","msg_id":""} for a null message.
            json.put("msg_title", notificationMessage?.notificationTitle ?: "")
            json.put("msg_id", notificationMessage?.msgId ?: "")
            intent.putExtra("extra", json.toString())
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    override fun onNotifyMessageOpened(
        context: Context?,
        notificationMessage: NotificationMessage?
    ) {
        // Analytics tracking needs a non-null message, whereas the local broadcast below is sent
        // whenever a context exists.
        if (context != null && notificationMessage != null) {
            PushAutoTrackHelper.trackJPushAppOpenNotification(
                notificationMessage.notificationExtras,
                notificationMessage.notificationTitle,
                notificationMessage.notificationContent,
                null
            )
        }

        Log.e("JPushReceiver", "[onNotifyMessageOpened]:$notificationMessage")
        if (context != null) {
            val intent = Intent("com.melberix.grow.LOCAL_BROADCAST")
            // This is the same extras string handed to the analytics call above, and it is null
            // when the message is null.
            intent.putExtra("extra", notificationMessage?.notificationExtras)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

    }

    override fun onNotifyMessageDismiss(
        context: Context?,
        notificationMessage: NotificationMessage?
    ) {
        Log.e("JPushReceiver", "[onNotifyMessageDismiss]:$notificationMessage")
    }

    override fun onNotificationSettingsCheck(context: Context?, isOn: Boolean, source: Int) {
        super.onNotificationSettingsCheck(context, isOn, source)
        Log.e("JPushReceiver", "[onNotificationSettingsCheck]:$isOn,$source")
    }
}
