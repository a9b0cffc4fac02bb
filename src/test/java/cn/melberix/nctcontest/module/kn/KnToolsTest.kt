/*
 * Each test hosts a KN fragment in a bare AppCompatActivity and plays the tool page's side of the
 * JS bridge by calling the web view's registered _dsbridge object directly. The order is fixed:
 * open records the web view and subscribes the submit counter, and pageLoads sends the init and
 * config events that mark the SDK ready. Only after that do button events and save replies reach
 * the fragment. pageSaves takes the pending save's callback id from the last script native
 * evaluated and answers it, so the tests can check how the question's workId and userAnswer change
 * after a success or a failure.
 */
package cn.melberix.nctcontest.module.kn

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.extensions.lastClickTime
import cn.melberix.nctcontest.net.bean.response.KittenNKidsQuestion
import cn.melberix.nctcontest.net.bean.response.KittenNQuestion
import cn.melberix.nctcontest.net.bean.response.TeacQuestOptRes
import cn.melberix.nctcontest.utils.CMToolsHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melberix.toolssdk.model.dsbridge.SaveResult
import com.melberix.toolssdk.view.ToolsWebView
import localserver.LocalServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The KN tool questions: the work loaded into the tool page and the result saved back through its bridge. */
@RunWith(RobolectricTestRunner::class)
class KnToolsTest {
    /**
     * The base address that LocalServer.start returns, used to build the file and tool URLs.
     */
    private lateinit var server: String
    private lateinit var web: ToolsWebView
    /**
     * Each save callback as (result, quit, closed), in the order the fragment reports them.
     */
    private val saves = mutableListOf<Triple<SaveResult?, Boolean, Boolean>>()
    /**
     * Incremented by the bus observer registered in open, once per submit-current-answer event.
     */
    private var submits = 0

    @Before
    fun setUp() {
        server = LocalServer.start()
        lastClickTime = 0L // the menu's double-tap guard outlives a test, while the test clock starts over
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(fragment: Fragment, webOf: () -> ToolsWebView) {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its binding and web view exist when webOf
        // runs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Subscribing before the page loads makes sure every submit the fragment posts later is
        // counted.
        LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_SUBMIT_CURRENT_ANSWER", Any::class.java).observeForever { submits++ }
        web = webOf()
        idle()
    }

    /** The tool page calling native through the bridge, as dsbridge.js does. */
    private fun page(method: String, arg: String): String {
        // Robolectric keeps the objects added with addJavascriptInterface, so the bridge's own
        // entry point can be called the way the page script would call it.
        val entry = shadowOf(web.dWebView).getJavascriptInterface("_dsbridge")
        val call = entry.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
        // The argument is wrapped as a data field before the call, and idle then runs any work
        // that the call posted to the main looper.
        val answer = call.invoke(entry, method, JSONObject().put("data", JSONObject(arg)).toString()) as String
        idle()
        return answer
    }

    /** The page has loaded and configured the SDK. */
    private fun pageLoads() {
        page("_dsb.dsinit", "{}")
        page("internal.on", """{"name":"CONFIG_SDK","value":{"status":2000}}""")
    }

    /** The page answers the last native call (a save) with the saved work. */
    private fun pageSaves(workId: Long, url: String) {
        val script = shadowOf(web.dWebView).lastEvaluatedJavascript
        // The evaluated script has the form _handleMessageFromNative(...); removing the call
        // leaves the JSON of the native call, whose callbackId ties the reply to it.
        val call = JSONObject(script.substringAfter("_handleMessageFromNative(").removeSuffix(")"))
        assertEquals("application.save", call.getString("method"))
        // Status 2000 is the success value, the same one that pageLoads sends for the config; the
        // body carries the new workId and url.
        page("_dsb.returnValue", """{"id":${call.getInt("callbackId")},"data":{"status":2000,"body":{"workId":$workId,"url":"$url","workName":"作品"}}}""")
    }

    /**
     * Only a few positions are set, among them the url of the starting material; the rest are
     * null.
     */
    private fun course(url: String) = TeacQuestOptRes(1, 3101, null, null, null, null, null, null, null, url, null, null, null, 210, null, null)

    @Test
    fun knToolLoadsTheSavedWorkAndSavesTheResultBackOnQuit() {
        val question = KittenNQuestion(3101, 210, "画一只猫", 1, null, 10, null, null, null, null, course("$server/files/works/start.bcmkn"))
        // A work id already saved for this question, which the tool URL must carry.
        question.workId = 57
        val fragment = KittenNFragment.create("token-kn", question)
        fragment.saveCallback = { result, quit, closed -> saves.add(Triple(result, quit, closed)) }
        open(fragment) { fragment.getBinding()!!.toolsContainer }

        // the saved work is loaded by its id into the KN tool page of the server
        val loaded = shadowOf(web.dWebView).lastLoadedUrl
        // The URL must begin with the server's tool entry, followed by tool type, token and workId
        // 57 in that order; other parameters may come after them.
        assertTrue(loaded, loaded.startsWith("$server/tools-entry/?toolType=KN&token=token-kn&appId=3&workId=57"))
        pageLoads()
        assertTrue(CMToolsHelper.isReady)
        // Once the SDK is configured, native sends the page a script that names button_exit, the
        // button that the next event reports as pressed.
        assertTrue(shadowOf(web.dWebView).lastEvaluatedJavascript.contains("button_exit"))

        // the tool's menu button opens the menu; quitting saves through the page and hands the result back
        page("events.on", """{"target":{"id":"KN","type":"TOOL"},"name":"BUTTON","value":{"type":"BUTTON","button":"button_exit"}}""")
        // root_view is the fragment's menu, which the button event makes visible.
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.root_view).visibility)
        fragment.requireView().findViewById<View>(R.id.tv_quit).performClick()
        pageSaves(88, "$server/files/works/kn-88.bcmkn")
        // After a successful save the question takes workId 88 and the saved url as its answer,
        // the callback gets quit true and closed false, and one submit is posted.
        assertEquals(88L, question.workId)
        assertEquals("$server/files/works/kn-88.bcmkn", question.userAnswer)
        assertEquals(true to false, saves.single().let { it.second to it.third })
        assertEquals(88L, saves.single().first!!.workId)
        assertEquals(1, submits)
    }

    @Test
    fun aFailedSaveKeepsTheWorkSavedBefore() {
        val question = KittenNQuestion(3101, 210, "画一只猫", 1, null, 10, null, null, null, null, course("$server/files/works/start.bcmkn"))
        question.workId = 57
        question.userAnswer = "$server/files/works/kn-57.bcmkn"
        val fragment = KittenNFragment.create("token-kn", question)
        open(fragment) { fragment.getBinding()!!.toolsContainer }
        pageLoads()
        page("events.on", """{"target":{"id":"KN","type":"TOOL"},"name":"BUTTON","value":{"type":"BUTTON","button":"button_exit"}}""")
        fragment.requireView().findViewById<View>(R.id.tv_quit).performClick()
        val call = JSONObject(shadowOf(web.dWebView).lastEvaluatedJavascript.substringAfter("_handleMessageFromNative(").removeSuffix(")"))
        // Status 5000 is not the success value, so the question keeps workId 57 and its earlier
        // answer.
        page("_dsb.returnValue", """{"id":${call.getInt("callbackId")},"data":{"status":5000}}""")
        assertEquals(57L, question.workId)
        assertEquals("$server/files/works/kn-57.bcmkn", question.userAnswer)
    }

    @Test
    fun kidsToolLoadsTheAnswerAndSavesQuietlyEveryMinuteAndOnTheBus() {
        val question = KittenNKidsQuestion(true, 3102, 211, "搭一座桥", 1, null, 10, null, null, null, null, course("$server/files/works/start.bcmkn"))
        question.userAnswer = "$server/files/works/answer.bcmkn"
        val fragment = KittenNKidsFragment.createInstance("token-kids", question)
        fragment.saveCallback = { result, quit, closed -> saves.add(Triple(result, quit, closed)) }
        open(fragment) { fragment.getBinding()!!.toolsLayout }

        // without a saved work id, the answer's file is loaded over the question's starting material
        val loaded = Uri.parse(shadowOf(web.dWebView).lastLoadedUrl)
        // fileUrl carries the user's answer and courseUrl the starting material, both read from
        // the loaded URL's query.
        assertEquals("$server/files/works/answer.bcmkn", loaded.getQueryParameter("fileUrl"))
        assertEquals("$server/files/works/start.bcmkn", loaded.getQueryParameter("courseUrl"))
        pageLoads()

        // a minute after loading, the work is saved without leaving the page
        val script = { shadowOf(web.dWebView).lastEvaluatedJavascript }
        // idleFor advances Robolectric's clock; after 59 s no save has been sent, and one more
        // second reaches the 60 s timer.
        shadowOf(Looper.getMainLooper()).idleFor(59, TimeUnit.SECONDS)
        assertFalse(script().contains("application.save"))
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        pageSaves(91, "$server/files/works/kids-91.bcmkn")
        // A timed save reports quit false and closed false, so the page stays open.
        assertEquals(listOf(false to false), saves.map { it.second to it.third })
        assertEquals(91L, question.workId)

        // the exam screen's save request does the same
        LiveEventBus.get("CHANNEL_SAVE_KN_KIDS_ANSWER", Int::class.javaObjectType).post(1)
        // Any Int posted on this channel triggers another save; its reply updates userAnswer, and
        // the two successful saves together bring submits to 2.
        idle()
        pageSaves(92, "$server/files/works/kids-92.bcmkn")
        assertEquals("$server/files/works/kids-92.bcmkn", question.userAnswer)
        assertEquals(2, submits)
    }
}
