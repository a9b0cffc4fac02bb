/*
 * Opens the block-code editor activity from its intent under Robolectric and plays the page's side
 * of the JS bridge. Calls into native go through the reflected _dsbridge entry. Calls that native
 * makes to the page are read back from the last script the shadow WebView evaluated, then answered
 * with _dsb.returnValue under their callbackId. The main looper is paused, so each step that posts
 * work is followed by idle() before its effect is checked.
 */
package com.melberix.toolssdk

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.melberix.toolssdk.activity.CreateBcmActivity
import com.melberix.toolssdk.fragment.CreateBcmFragment
import com.melberix.toolssdk.view.ToolsWebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The tool pages opened by their intents as the host opens them, with the test acting as the page.
 */
@RunWith(RobolectricTestRunner::class)
class ToolPagesTest {
    /**
     * Runs every task already due on the paused main looper; delayed tasks that are not yet due
     * stay queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Invokes the entry's call(method, args) by reflection, with the argument wrapped as {"data":
     * arg}, and parses its synchronous string reply; isAccessible lets invoke work even when the
     * entry's class is not public.
     */
    private fun page(webView: ToolsWebView, method: String, arg: String): JSONObject {
        val entry = shadowOf(webView.dWebView).getJavascriptInterface("_dsbridge")
        val call = entry.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
        return JSONObject(call.invoke(entry, method, JSONObject().put("data", JSONObject(arg)).toString()) as String)
    }

    @Test
    fun blockCodePageLoadsTheWorkAndSavesOnExit() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateBcmActivity::class.java)
            .putExtra("workId", 42L).putExtra("ToolsData", "KN").putExtra("ToolMode", "normal")
        val controller = Robolectric.buildActivity(CreateBcmActivity::class.java, intent).setup()
        idle()
        val activity = controller.get()
        // single() fails when the editor fragment is absent or was added twice.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CreateBcmFragment>().single()
        val webView = fragment.requireView().findViewById<ToolsWebView>(R.id.webView)
        val url = shadowOf(webView.dWebView).lastLoadedUrl
        assertTrue(url, url.contains("toolType=KN") && url.contains("workId=42") && url.contains("toolMode=normal"))

        // A successful CONFIG_SDK comes first, as a loaded page sends it, and then the EXIT button
        // press is expected to open the quit menu.
        page(webView, "internal.on", """{"name":"CONFIG_SDK","value":{"status":2000}}""")
        page(webView, "events.on", """{"target":{"id":"KN","type":"TOOL"},"name":"BUTTON","value":{"type":"BUTTON","button":"EXIT"}}""")
        idle()
        assertTrue(CreateBcmFragment.getPageQuitPop(fragment)!!.isShow)

        // close in the quit menu: the work is saved, then the page finishes
        CreateBcmFragment.getPageQuitPop(fragment)!!.findViewById<android.view.View>(R.id.tv_close).performClick()
        // The page's dsinit is sent after the close click, and only then is the save call read
        // from the evaluated script.
        page(webView, "_dsb.dsinit", "{}")
        idle()
        // The evaluated script is _handleMessageFromNative({...}). Cutting off the prefix and the
        // last bracket leaves the call's JSON with its method, callbackId and data.
        val call = JSONObject(shadowOf(webView.dWebView).lastEvaluatedJavascript.substringAfter("_handleMessageFromNative(").removeSuffix(")"))
        assertEquals("application.save", call.getString("method"))
        // A status 2000 answer under the same callbackId completes the save, which must finish the
        // activity with RESULT_OK.
        page(webView, "_dsb.returnValue", """{"id":${call.getInt("callbackId")},"data":{"status":2000,"body":{"workId":42,"workName":"w"}}}""")
        idle()
        assertTrue(activity.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun blockCodePageKeepsOneEditorWhenRecreated() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateBcmActivity::class.java).putExtra("workId", 42L)
        val controller = Robolectric.buildActivity(CreateBcmActivity::class.java, intent).setup()
        idle()
        controller.recreate()
        idle()
        // Saved state brings the fragment back on recreate, so adding the editor again in onCreate
        // would make this count 2.
        assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<CreateBcmFragment>().size)
    }

    @Test
    fun savingFromTheChangeTipsAndBackInPortraitLeaveTheEditor() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateBcmActivity::class.java).putExtra("workId", 42L)
            .putExtra("isLandscape", true).putExtra("showPublishButton", true)
        val activity = Robolectric.buildActivity(CreateBcmActivity::class.java, intent).setup().get()
        idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CreateBcmFragment>().single()
        val webView = fragment.requireView().findViewById<ToolsWebView>(R.id.webView)
        // Answers whatever native last asked the page, using the callbackId of the last evaluated
        // call, then idles so the answer's effects run.
        fun reply(data: String) {
            val call = JSONObject(shadowOf(webView.dWebView).lastEvaluatedJavascript.substringAfter("_handleMessageFromNative(").removeSuffix(")"))
            page(webView, "_dsb.returnValue", """{"id":${call.getInt("callbackId")},"data":$data}""")
            idle()
        }
        // Here dsinit comes before the EXIT press, so each later call can be answered in turn by
        // reply().
        page(webView, "_dsb.dsinit", "{}")
        page(webView, "events.on", """{"target":{"id":"KN","type":"TOOL"},"name":"BUTTON","value":{"type":"BUTTON","button":"EXIT"}}""")
        idle()
        CreateBcmFragment.getPageQuitPop(fragment)!!.findViewById<android.view.View>(R.id.tv_close).performClick()
        idle()
        // the page reports changes: the tips ask, and save there saves and leaves
        reply("""{"status":2000,"body":{"success":true,"message":true}}""")
        CreateBcmFragment.getStateTipsPop(fragment)!!.findViewById<android.view.View>(R.id.save_button).performClick()
        idle()
        reply("""{"status":2000,"body":{"workId":42,"workName":"w"}}""")
        assertTrue(activity.isFinishing)

        // in portrait, back leaves the page as it does elsewhere
        val portrait = Robolectric.buildActivity(CreateBcmActivity::class.java, intent).setup().get()
        idle()
        portrait.onBackPressedDispatcher.onBackPressed()
        assertTrue(portrait.isFinishing)
    }
}
