/*
 * Checks that PushManager forwards push events to a registered PushLocalReceiver. After init and
 * one main-looper idle, the registration id arrives once through onLocalRegister. A notification
 * handed to JPushReceiver then reaches onLocalReceived as JSON. The receiver is registered before
 * init so it is in place when init reports the registration.
 */
package com.melberix.grow

import android.content.Intent
import android.os.Looper
import cn.jpush.android.api.NotificationMessage
import com.melberix.grow.push.PushManager
import com.melberix.grow.push.jpush.common.JPushReceiver
import com.melberix.grow.push.jpush.common.PushLocalReceiver
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushManagerTest {

    @Test
    fun registrationAndNotificationsReachTheLocalReceiver() {
        val app = RuntimeEnvironment.getApplication()
        val registered = mutableListOf<String?>()
        val received = mutableListOf<String?>()
        PushManager.registerLocalReceiver(app, object : PushLocalReceiver() {
            override fun onLocalBroadcast(intent: Intent, extra: String?) {}
            override fun onLocalRegister(intent: Intent, extra: String?) {
                registered += extra
            }

            override fun onLocalReceived(intent: Intent, extra: String?) {
                received += extra
            }
        })
        PushManager.init(app, "1001", false)
        // Idling the main looper delivers the work init posted to it.
        shadowOf(Looper.getMainLooper()).idle()
        val id = PushManager.getRegistrationId(app)
        assertTrue(!id.isNullOrEmpty())
        assertEquals(listOf(id), registered)

        // JPushReceiver is constructed and called directly, with only a title and a message id set
        // on the notification.
        JPushReceiver().onNotifyMessageArrived(app, NotificationMessage().apply { notificationTitle = "考试提醒"; msgId = "m1" })
        shadowOf(Looper.getMainLooper()).idle()
        // single() requires exactly one received message; its extra must parse as a JSON object
        // carrying the title and id.
        val json = JSONObject(received.single()!!)
        assertEquals("考试提醒", json.getString("msg_title"))
        assertEquals("m1", json.getString("msg_id"))
    }
}
