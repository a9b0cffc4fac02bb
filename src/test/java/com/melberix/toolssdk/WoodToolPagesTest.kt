/*
 * Opens the AI-kids, Roki, CodeLab, C++ and Python hosts under Robolectric, each from the intent
 * extras or fragment arguments it reads, and acts as the page over the JS bridge. page() sends a
 * call and idles, answer() and lastCall() read the last script the WebView evaluated, and host()
 * puts a fragment into a bare activity. The local server is started before each test. Timed paths,
 * such as the delayed ready call, the heartbeat and the call timeouts, are stepped with idleFor on
 * the paused main looper, so a wait costs no real time except where a test sleeps.
 */
package com.melberix.toolssdk

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.melberix.toolssdk.activity.aikids.AIKidsTestActivity
import com.melberix.toolssdk.activity.codelab.CTCodeLabActivity
import com.melberix.toolssdk.activity.roki.CTRokiTestActivity
import com.melberix.toolssdk.cpp.page.CreateCppFragment
import com.melberix.toolssdk.cpp.view.WoodWebView
import com.melberix.toolssdk.dsbridge.DWebView
import com.melberix.toolssdk.fragment.codelab.CodeLabWebFragment
import com.melberix.toolssdk.fragment.codelab.video.CodeLabVideoFragment
import com.melberix.toolssdk.model.dsbridge.cpp.base.CppWebReturnResultBusiness
import com.melberix.toolssdk.python.page.CTPythonFragment
import com.melberix.toolssdk.view.ToolsWebView
import localserver.LocalServer
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/**
 * The AI-kids, Roki, CodeLab, C++ and Python tool hosts, opened by their intents or arguments as the host
 * opens them; the test acts as the page through the bridge.
 */
@RunWith(RobolectricTestRunner::class)
class WoodToolPagesTest {
    @Before
    fun setUp() { LocalServer.start() }

    /**
     * idleFor(0) runs only tasks already due; a positive count moves the paused looper's clock
     * forward and runs whatever falls due along the way.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)

    /** The page calling native through window._dsbridge; cb names its async answer. */
    private fun page(web: DWebView, method: String, arg: String, cb: String? = null) {
        val entry = shadowOf(web).getJavascriptInterface("_dsbridge")
        // JSONTokener accepts any JSON value as the argument, not only an object.
        val args = JSONObject().put("data", JSONTokener(arg).nextValue())
        cb?.let { args.put("_dscbstub", it) }
        entry.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(entry, method, args.toString())
        // Idles after every call so that whatever the call posted has run before the next
        // assertion.
        idle()
    }

    /**
     * In this suite the answer's data is read as a nested JSON object.
     */
    private fun answer(web: DWebView, cb: String): JSONObject =
        (JSONTokener(shadowOf(web).lastEvaluatedJavascript.substringAfter("window.$cb(")).nextValue() as JSONObject).getJSONObject("data")

    /** The last call native made to the page. */
    private fun lastCall(web: DWebView) =
        JSONObject(shadowOf(web).lastEvaluatedJavascript.substringAfter("_handleMessageFromNative(").removeSuffix(")"))

    private fun host(fragment: Fragment): Fragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view exists by the time host
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    /**
     * Collects the text of every TextView in the tree, buttons included, depth first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The most recently shown dialog, read again on each use; in these tests it is the host's
     * loading dialog.
     */
    private val loading: Dialog? get() = ShadowDialog.getLatestDialog()

    private fun intent(type: Class<*>, vararg extras: Pair<String, String>) =
        Intent(RuntimeEnvironment.getApplication(), type).apply { extras.forEach { putExtra(it.first, it.second) } }

    @Test
    fun aiKidsSavesARoleIntoTheRokiPageWhichClosesOnExit() {
        val roki = Robolectric.buildActivity(CTRokiTestActivity::class.java,
            intent(CTRokiTestActivity::class.java, "token" to "tok-1", "workId" to "7").putExtra("simple", true)).setup().get()
        val rokiWeb = roki.findViewById<ToolsWebView>(R.id.em_web_view).dWebView
        assertTrue(shadowOf(rokiWeb).lastLoadedUrl.contains("/tools-entry/?toolType=ROKI&token=tok-1&workId=7"))
        page(rokiWeb, "_dsb.dsinit", "{}")
        // simple mode signs the page in with the host's token once it has loaded
        page(rokiWeb, "internal.on", """{"name":"CONFIG_SDK","value":{"status":2000}}""")
        // Polls up to 250 times, 20 ms apart (about 5 s in all), until the last evaluated script
        // holds application.login. Real time has to pass here, and idling the looper alone does
        // not provide it.
        repeat(250) { if (shadowOf(rokiWeb).lastEvaluatedJavascript?.contains("application.login") != true) { Thread.sleep(20); idle() } }
        // The data string is a one-element array. Removing its brackets leaves the login argument,
        // whose token must be the host's tok-1.
        assertEquals("tok-1", JSONObject(lastCall(rokiWeb).getString("data").removeSurrounding("[", "]")).optString("token"))

        val kids = Robolectric.buildActivity(AIKidsTestActivity::class.java,
            intent(AIKidsTestActivity::class.java, "token" to "tok-1", "courseUrl" to "c-1")).setup().get()
        val web = kids.findViewById<WoodWebView>(R.id.ai_kids_web_view).currentWebView
        assertTrue(shadowOf(web).lastLoadedUrl.contains("/tools-entry/?toolType=AI_KIDS&token=tok-1&workId=c-1"))
        page(web, "_dsb.dsinit", "{}")
        page(web, "internal.on", """{"name":"CONFIG_SDK","value":{"status":2000}}""")
        // A successful CONFIG_SDK hides the loading dialog, and application.ready is expected once
        // one more second has passed.
        assertFalse(loading!!.isShowing)
        idle(1)
        assertEquals("application.ready", lastCall(web).getString("method"))

        // a lesson video is no AI-kids request: the page is told so
        page(web, "codelab.showVideo", """{"url":"https://media.test/v.mp4"}""", "cb1")
        assertEquals(7126, answer(web, "cb1").getInt("status"))

        // A SAVE with an actor URL must finish the AI-kids activity and pass the URL to the
        // still-open Roki page as its default actor.
        page(web, "events.on", """{"target":{"id":"AI_KIDS","type":"TOOL"},"name":"SAVE","value":{"type":"SAVE","url":"https://files.test/role.png","materialType":"actor"}}""")
        assertTrue(kids.isFinishing)
        val call = lastCall(rokiWeb)
        assertEquals("application.setMaterialConfigs", call.getString("method"))
        // The data string has its slashes escaped as \/, so the expected text carries them escaped
        // too.
        assertTrue(call.getString("data").contains("\"defaultActors\":[\"https:\\/\\/files.test\\/role.png\"]"))

        page(rokiWeb, "events.on", """{"target":{"id":"ROKI","type":"TOOL"},"name":"BUTTON","value":{"type":"BUTTON","button":"EXIT"}}""")
        assertTrue(roki.isFinishing)
    }

    @Test
    fun toolHostsKeepOneFragmentWhenRecreated() {
        // Each host is recreated. Saved state restores its fragment, so adding one again on
        // recreate would leave two.
        for (type in listOf(AIKidsTestActivity::class.java, CTCodeLabActivity::class.java, CTRokiTestActivity::class.java)) {
            val controller = Robolectric.buildActivity(type, intent(type, "token" to "tok-3")).setup()
            idle()
            controller.recreate()
            idle()
            assertEquals(type.simpleName, 1, controller.get().supportFragmentManager.fragments.size)
        }
    }

    @Test
    fun codeLabPlaysTheLessonVideoAndTellsThePageItWasFinished() {
        val activity = Robolectric.buildActivity(CTCodeLabActivity::class.java,
            intent(CTCodeLabActivity::class.java, "token" to "tok-2", "fileUrl" to "https://files.test/lab.zip")).setup().get()
        idle()
        val fragment = activity.supportFragmentManager.fragments.single() as CodeLabWebFragment
        val web = activity.findViewById<WoodWebView>(R.id.webview).currentWebView
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url.contains("toolType=CODE_LAB&token=tok-2&fileUrl=https%3A%2F%2Ffiles.test%2Flab.zip"))
        // The token is also set as an authorization cookie for the loaded URL.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("authorization=tok-2"))

        page(web, "codelab.showVideo", """{"isFinal":true}""", "cb0")
        // Without a url, the video request is answered at once with 7125.
        assertEquals(7125, answer(web, "cb0").getInt("status"))
        // A lesson at the server's own URL with seeking disabled opens a video fragment inside the
        // web fragment. cb1 stays unanswered until the finish button is pressed.
        page(web, "codelab.showVideo", """{"url":"${cn.melberix.nctcontest.BuildConfig.SERVER_URL}/files/lesson.mp4","isFinal":true,"enableSeek":false}""", "cb1")
        val video = fragment.childFragmentManager.fragments.single() as CodeLabVideoFragment
        val finish = video.requireView().findViewById<Button>(R.id.btn_finish_study)
        assertEquals("完成学习", finish.text)
        assertFalse(video.requireView().findViewById<SeekBar>(R.id.seekBar).isEnabled)

        finish.performClick()
        idle()
        // Finishing removes the video fragment and answers cb1 with both completion flags true.
        assertTrue(fragment.childFragmentManager.fragments.isEmpty())
        val body = answer(web, "cb1").getJSONObject("body")
        assertTrue(body.getBoolean("videoComplete") && body.getBoolean("clickComplete"))
    }

    @Test
    fun codeLabLoadErrorsRetryButtonLoadsThePageAgain() {
        val activity = Robolectric.buildActivity(CTCodeLabActivity::class.java,
            intent(CTCodeLabActivity::class.java, "token" to "tok-2", "fileUrl" to "https://files.test/lab.zip")).setup().get()
        idle()
        val web = activity.findViewById<WoodWebView>(R.id.webview).currentWebView
        val first = shadowOf(web).lastLoadedUrl
        page(web, "internal.on", """{"name":"CONFIG_SDK","value":{"status":7001,"message":"bad url"}}""")
        // Loading a blank page changes lastLoadedUrl, so the final equality shows that retry
        // loaded the first URL again.
        web.loadUrl("about:blank")
        loading!!.window!!.decorView.findViewById<View>(R.id.btn_retry).performClick()
        idle()
        // After retry, the loading dialog is shown again and the activity stays open.
        assertTrue(loading!!.isShowing && !activity.isFinishing)
        assertEquals(first, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun cppPageLoadsTheWorkTurnsAsAskedAndShowsALoadError() {
        val fragment = host(CreateCppFragment().apply { arguments = bundleOf("token" to "tok-3", "workId" to "88") })
        val web = fragment.requireView().findViewById<WoodWebView>(R.id.web_view_cpp_create).currentWebView
        assertTrue(shadowOf(web).lastLoadedUrl.contains("/tools-entry/?toolType=TANYUE_CPP&token=tok-3&workId=88"))
        assertTrue(loading!!.isShowing)

        // The page's orientation 0 matches ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, whose value
        // is also 0.
        page(web, "events.on", """{"target":{"id":"CPP","type":"TOOL"},"name":"DEVICE_OPTION","value":{"orientation":0}}""")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, fragment.requireActivity().requestedOrientation)

        page(web, "internal.on", """{"name":"CONFIG_SDK","value":{"status":7001,"message":"bad url"}}""")
        // A failed CONFIG_SDK keeps the loading dialog up and fills it with the host's own error
        // text instead of the page's message.
        assertTrue(loading!!.isShowing)
        assertTrue(texts(loading!!.window!!.decorView).contains("无效url参数"))
    }

    @Test
    fun pythonPageLoadsInHardwareModeAndCountsAsLoadedWhenOnlyTheHeartbeatAnswers() {
        val fragment = host(CTPythonFragment().apply {
            arguments = bundleOf("token" to "tok-4", "workUrl" to "https://files.test/p.py", "hardware" to true)
        })
        val view = fragment.requireView().findViewById<WoodWebView>(R.id.tools_c)
        val web = view.currentWebView
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url.contains("toolType=PYTHON&token=tok-4&fileUrl=https%3A%2F%2Ffiles.test%2Fp.py") && url.contains("hardware=true"))
        // hardware true adds hardware=true to the URL, and the WebView's user agent gets a fixed
        // suffix appended.
        assertTrue(web.settings.userAgentString.endsWith(" muxiannian/1.9.4 lunar2-turtle"))

        // no CONFIG_SDK within 63 s: the heartbeat is asked, and the page answers it
        page(web, "_dsb.dsinit", "{}")
        // After 63 s without CONFIG_SDK the host sends the heartbeat call. An empty answer under
        // its callbackId is enough to set isLoadSucceed and hide the loading dialog.
        idle(63)
        val call = lastCall(web)
        assertEquals("syncInternal.dispatchHandshake", call.getString("method"))
        page(web, "_dsb.returnValue", """{"id":${call.getInt("callbackId")},"data":{}}""")
        assertTrue(view.isLoadSucceed)
        assertFalse(loading!!.isShowing)
    }

    @Test
    fun thePagesRepliesBecomeResultsAndSilenceFails() {
        val fragment = host(CreateCppFragment().apply { arguments = bundleOf("token" to "tok-5") })
        val view = fragment.requireView().findViewById<WoodWebView>(R.id.web_view_cpp_create)
        val web = view.currentWebView
        page(web, "_dsb.dsinit", "{}")
        val results = mutableListOf<CppWebReturnResultBusiness>()
        val failures = mutableListOf<Int?>()
        // Answers the call that native made last, using its callbackId.
        fun reply(data: String) = page(web, "_dsb.returnValue", """{"id":${lastCall(web).getInt("callbackId")},"data":$data}""")

        view.callPython("run", JSONObject().put("code", "print(1)")) { results.add(it) }
        // The argument crosses as a JSON string inside the array, so {"code":"print(1)"} arrives
        // as the quoted, escaped string checked here.
        assertEquals("\"{\\\"code\\\":\\\"print(1)\\\"}\"", lastCall(web).getString("data").removeSurrounding("[", "]"))
        reply("""{"error":"NameError"}""")
        view.callPython("run", null) { results.add(it) }
        reply("""{"path":"main.py"}""")
        // A reply with an error field becomes a result with code 5001. A reply without one becomes
        // 2000 and keeps its path field.
        assertEquals(listOf(5001, 2000), results.map { it.code })
        assertEquals("main.py", results[1].getPathField())

        // The first save is answered with status 2001, which reaches the failure callback as 2001.
        // The second save gets no answer and fails with 7052 after 60 s.
        view.callHandlerWithTimeout("application.save", arrayOf(JSONObject()), { failures.add(0) }, { code, _ -> failures.add(code) })
        reply("""{"status":2001,"body":{"message":"no"}}""")
        view.callHandlerWithTimeout("application.save", arrayOf(JSONObject()), { failures.add(0) }, { code, _ -> failures.add(code) })
        idle(60)
        assertEquals(listOf(2001, 7052), failures)

        // neither CONFIG_SDK nor a heartbeat answer: the load fails with 7055
        idle(63 + 3)
        assertTrue(texts(loading!!.window!!.decorView).contains("jsConfigSDK超时"))
    }
}
