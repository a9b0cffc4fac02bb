/*
 * Opens the works list, the work player and the plain web activity through their intents. Each
 * test checks what the activity loads and how it reacts to page events and to system state. page()
 * calls the reflected _dsbridge entry and then idles the paused main looper, so each event's
 * effects, such as a started activity or a finish, can be checked right after.
 */
package com.melberix.toolssdk

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.melberix.toolssdk.activity.CreateBcmActivity
import com.melberix.toolssdk.activity.PlayerActivity
import com.melberix.toolssdk.activity.WebActivity
import com.melberix.toolssdk.activity.WorkListActivity
import com.melberix.toolssdk.dsbridge.DWebView
import com.melberix.toolssdk.view.ToolsWebView
import com.melberix.toolssdk.view.WorksListWebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The works list, the work player and the plain web page, opened as the host opens them; the test acts as the page. */
@RunWith(RobolectricTestRunner::class)
class WorkPagesTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Calls the bridge entry on the DWebView itself, discards the reply and idles afterwards.
     */
    private fun page(webView: DWebView, method: String, arg: String) {
        val entry = shadowOf(webView).getJavascriptInterface("_dsbridge")
        entry.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(entry, method, JSONObject().put("data", JSONObject(arg)).toString())
        idle()
    }

    @Test
    fun worksListOpensTheEditorAndExits() {
        val activity = Robolectric.buildActivity(WorkListActivity::class.java).setup().get()
        idle()
        val list = activity.findViewById<WorksListWebView>(R.id.webView)
        val url = Uri.parse(shadowOf(list.dWebView).lastLoadedUrl)
        assertEquals("/works-list/", url.path)

        // Page numbers arrive as doubles: workId 7.0 must become the long extra 7, and with
        // stageType 1.0 the editor is expected to open in landscape.
        page(list.dWebView, "events.on", """{"target":{"id":"NEKO","type":"TOOL"},"name":"OPEN_NEKO","value":{"workId":7.0,"stageType":1.0}}""")
        val editor = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CreateBcmActivity::class.java.name, editor.intent.component!!.className)
        assertEquals(7L, editor.intent.getLongExtra("workId", 0))
        assertTrue(editor.intent.getBooleanExtra("isLandscape", false))

        // another target's events are not the list's
        page(list.dWebView, "events.on", """{"target":{"id":"KN","type":"TOOL"},"name":"EXIT","value":{}}""")
        assertTrue(!activity.isFinishing)
        // Only an EXIT for the list's own NEKO target finishes it.
        page(list.dWebView, "events.on", """{"target":{"id":"NEKO","type":"TOOL"},"name":"EXIT","value":{}}""")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun worksListKeepsOneListWhenRecreated() {
        val controller = Robolectric.buildActivity(WorkListActivity::class.java).setup()
        idle()
        controller.recreate()
        idle()
        // Recreation must leave one fragment, since saved state already restores it.
        assertEquals(1, controller.get().supportFragmentManager.fragments.size)
    }

    @Test
    fun worksListOpenedOfflineLoadsWhenResumedOnline() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The current network is kept so it can be restored after going offline.
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)
        val controller = Robolectric.buildActivity(WorkListActivity::class.java).setup()
        val list = controller.get().findViewById<WorksListWebView>(R.id.webView)
        // With no active network, the list view is hidden.
        assertEquals(View.GONE, list.visibility)

        controller.pause().stop()
        connectivity.setActiveNetworkInfo(network)
        // Coming back through restart and resume with the network restored shows the list and
        // loads the works-list path.
        controller.restart().start().resume()
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals("/works-list/", Uri.parse(shadowOf(list.dWebView).lastLoadedUrl).path)
    }

    @Test
    fun playerLoadsTheWorkAndDrivesThePage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java).putExtra("workId", "9")
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<ToolsWebView>(R.id.web_view)
        val url = shadowOf(webView.dWebView).lastLoadedUrl
        assertTrue(url, url.contains("toolType=KN_PLAYER") && url.contains("workId=9"))

        val keyboard = activity.findViewById<View>(R.id.first_button)
        // A virtual-keyboard report from the page shows the first button.
        page(webView.dWebView, "events.on", """{"target":{"id":"KN_PLAYER","type":"TOOL"},"name":"PLAYER","value":{"type":"HAS_VIRTUAL_KEY_BOARD","hasVirtualKeyBoard":true}}""")
        assertEquals(View.VISIBLE, keyboard.visibility)

        // After dsinit, a click on the second button must send player.reset to the page.
        page(webView.dWebView, "_dsb.dsinit", "{}")
        activity.findViewById<View>(R.id.second_button).performClick()
        idle()
        assertTrue(shadowOf(webView.dWebView).lastEvaluatedJavascript.contains("player.reset"))
    }

    @Test
    fun webPageLoadsAndHandsOtherSchemesToTheSystem() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra(WebActivity.EXTRA_URL, "http://127.0.0.1/help")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        assertEquals("http://127.0.0.1/help", shadowOf(webView).lastLoadedUrl)

        val client = shadowOf(webView).webViewClient
        // An https link stays in the WebView (false). A mailto link is taken over (true) and
        // handed to the system as ACTION_VIEW, with the link as its data.
        assertTrue(!client.shouldOverrideUrlLoading(webView, "https://127.0.0.1/next"))
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@example.org"))
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("mailto:help@example.org", view.dataString)
    }
}
