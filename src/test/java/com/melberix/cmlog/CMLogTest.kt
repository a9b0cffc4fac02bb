/*
 * Starts the local server, runs the app's third-party start-up, and checks that a CMLog line
 * reaches the SLS log tag with its fields and user id. The uploader's config arrives
 * asynchronously, so the test sends again every 50 ms for up to 10 seconds. It idles the main
 * looper each round and asserts on the last SLS message logged.
 */
package com.melberix.cmlog

import android.os.Looper
import cn.melberix.nctcontest.NctApplication
import localserver.LocalServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CMLogTest {

    @Test
    fun logsGoOutWithTheirFieldsOnceTheServerHasGivenTheConfig() {
        LocalServer.start()
        // the app's start-up signs the config request with its log key
        NctApplication.getInstance().initThirdPartyLibrary()
        CMLog.setUserId("1001")
        val end = System.currentTimeMillis() + 10_000
        var sent: String? = null
        while (sent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // dropped until the uploader has its config from /sls/getsk
            CMLog.getLogger().addField("page", "home").addExtra("exam", "7").send("click")
            sent = ShadowLog.getLogsForTag("SLS").lastOrNull()?.msg
            Thread.sleep(50)
        }
        // Each assertion passes the captured message as its failure text, so a mismatch prints
        // what was actually logged.
        assertTrue(sent, sent!!.startsWith("nct/nct-android/app {sdk_version=1.0.6-SNAPSHOT, channel=official}"))
        assertTrue(sent, sent.contains("log_type=click, log_content={page=home}, exam=7"))
        assertTrue(sent, sent.contains("user_id=1001"))
    }
}
