/*
 * Handles JPush intents delivered as ordinary broadcasts, logs their extras, and relays opened and
 * received notifications to the app through LocalBroadcastManager. onReceive first reports the
 * broadcast to the analytics auto-track helper, then logs a dump built by formatBundle, then
 * branches on the action. Opened notifications go out as LOCAL_BROADCAST with the raw EXTRA JSON,
 * and arrived ones as LOCAL_RECEIVED with a small title and message-id JSON; both carry their
 * payload in the "extra" string that PushLocalReceiver reads.
 */
package com.melberix.grow.push.jpush.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.jpush.android.helper.Logger
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import org.json.JSONException
import org.json.JSONObject

/**
 * 自定义消息接收器
 */
class CustomizeMessageReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        try {
            // A null intent or an intent without extras throws here; the catch below only prints
            // the stack trace, so nothing is logged or relayed for it.
            val bundle = intent!!.extras!!
            val actionText = intent.action.toString()
            val bundleString = formatBundle(bundle)
            val message = bundle.getString("cn.jpush.android.EXTRA")

            Log.d(
                "CustomizeMessage",
                "[CustomizeMessageReceiver] onReceive - $actionText, extras: $bundleString ---${message}"
            )

            when (intent.action) {
                "cn.jpush.android.intent.REGISTRATION" -> {
                    bundle.getString("cn.jpush.android.REGISTRATION_ID")
                }
                "cn.jpush.android.intent.MESSAGE_RECEIVED" -> {
                    Log.d(
                        "CustomizeMessage",
                        "[CustomizeMessageReceiver] 接收到推送下来的自定义消息: ${bundle.getString("cn.jpush.android.MESSAGE")}"
                    )
                }
                "cn.jpush.android.intent.NOTIFICATION_OPENED" -> {
                    Log.d("CustomizeMessage", "[CustomizeMessage] 用户点击打开了通知")

                    val strJson = intent.getStringExtra("cn.jpush.android.EXTRA")
                    val notificationID = bundle.getInt("cn.jpush.android.NOTIFICATION_ID")
                    val msgID = bundle.getString("cn.jpush.android.MSG_ID")
                    Log.d(
                        "CustomizeMessage",
                        "[CustomizeMessage] 接收到推送下来的通知的ID: $notificationID" + "    msgid = $msgID" + "  json=$strJson"
                    )
                    // Without a context no local broadcast can be sent, so an opened notification
                    // is then only logged.
                    if (context != null) {
                        val intent = Intent("com.melberix.grow.LOCAL_BROADCAST")
                        // strJson is passed on unparsed and is null if the notification carried no
                        // EXTRA.
                        intent.putExtra("extra", strJson)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    }
                }
                "cn.jpush.android.intent.NOTIFICATION_RECEIVED" -> {
                    Log.d("CustomizeMessage", "[CustomizeMessageReceiver] 接收到推送下来的通知")
                    var notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID")
                    if (context != null) {
                        val intent = Intent("com.melberix.grow.LOCAL_RECEIVED")
                        val json = JSONObject()
                        // org.json's put with a null value removes the key, so a notification
                        // without a title yields JSON lacking msg_title rather than an empty
                        // string, and likewise for msg_id; a title "Hi" with id "42" gives
                        // {"msg_title":"Hi","msg_id":"42"}.
                        json.put(
                            "msg_title",
                            bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE")
                        )
                        json.put("msg_id", bundle.getString("cn.jpush.android.MSG_ID"))
                        intent.putExtra("extra", json.toString())
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    }


                    Log.d("CustomizeMessage", "[CustomizeMessage] 接收到推送下来的通知的ID: $notificationId")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * 打印所有的 intent extra 数据
     */
    private fun formatBundle(bundle: Bundle): String {
        // Builds one "\nkey:..., value:..." line per bundle key, reading the notification ID as an
        // int and the connection flag as a boolean so their typed values print. EXTRA expands into
        // one line per JSON field: {"a":"1"} adds "key:cn.jpush.android.EXTRA, value: [a - 1]". An
        // empty EXTRA is skipped with an info log, and invalid JSON logs an error and drops that
        // key without stopping the loop.
        val sb = StringBuilder()
        for (key in bundle.keySet()) {
            when (key) {
                "cn.jpush.android.NOTIFICATION_ID" -> sb.append("\nkey:" + key + ", value:" + bundle.getInt(key))
                "cn.jpush.android.CONNECTION_CHANGE" -> sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key))
                "cn.jpush.android.EXTRA" -> {
                    if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        Logger.i("CustomizeMessageReceiver", "This message has no Extra data")
                        continue
                    }

                    try {
                        val json = JSONObject(bundle.getString("cn.jpush.android.EXTRA"))
                        val it = json.keys()

                        while (it.hasNext()) {
                            val myKey = it.next()
                            sb.append("\nkey:" + key + ", value: [" +
                                    myKey + " - " + json.optString(myKey) + "]")
                        }
                    } catch (e: JSONException) {
                        Logger.e("CustomizeMessageReceiver", "Get message extra JSON error!")
                    }
                }
                else -> sb.append("\nkey:" + key + ", value:" + bundle.get(key))
            }
        }
        return sb.toString()
    }
}
