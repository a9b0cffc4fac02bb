/*
 * Runs ExamNemoFragment inside a bare FragmentActivity, with its web editor replaced by
 * CreativeTestSupport's recording shadow and its requests going to CreativeTestSupport's server.
 * Setup signs in against that server, fetches the question's starting work through
 * NemoWorksManager, adds the fragment for that work and serves the page until it has loaded a
 * work. The tests then drive the fragment through clicks, the LiveEventBus channels and the main
 * looper's clock, and check what reaches the save listener, the bus and the server's file store.
 */
package cn.melberix.nctcontest.module.nemo

import android.os.Looper
import android.view.View
import cn.melberix.android.account.util.PlatformConfig
import androidx.fragment.app.FragmentActivity
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.bus.SaveNemoEvent
import cn.melberix.nctcontest.extensions.lastClickTime
import cn.melberix.nctcontest.interceptor.HeaderInterceptor
import cn.melberix.nctcontest.module.nemo.works.NemoWorksManager
import cn.melberix.nctcontest.net.bean.response.AccountLoginData
import cn.melberix.nctcontest.net.bean.response.NemoQuestion
import cn.melberix.nctcontest.net.bean.response.TeacQuestOptRes
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melberix.creativecenter.CreativeTestSupport
import com.melberix.creativestore.bean.WorksEvent
import com.melberix.creativestore.dsbridge.DWebView
import com.melberix.net.api.ApiManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** The block-coding question: its work opened in the editor, saved, uploaded and its address handed back. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CreativeTestSupport.RecordingWebView::class])
class ExamNemoFragmentTest {
    private lateinit var server: String
    private lateinit var activity: FragmentActivity
    private lateinit var fragment: ExamNemoFragment
    private lateinit var page: CreativeTestSupport.Page
    /**
     * Its id 3004 is the key the work is fetched under and the id the save event must carry;
     * start.bcm names the same starting work that the setup fetches.
     */
    private val question = NemoQuestion(3004, 10, "让小猫走十步", 208, null, 4, null, null, null, null,
        TeacQuestOptRes(1, 3004, null, null, null, null, null, "start.bcm", null, null, null, null, null, 208, null, null))

    @Before
    fun signInAndOpen() {
        CreativeTestSupport.start()
        server = CreativeTestSupport.server
        // The context and the server address are set before any request, since the fragment's
        // uploads go through ApiManager.
        PlatformConfig.setContext(RuntimeEnvironment.getApplication())
        ApiManager.configure(server, listOf(HeaderInterceptor()))
        // The sign-in is posted directly with OkHttp, and the data part of its answer is saved as
        // the session for the fragment's later requests.
        val login = OkHttpClient().newCall(Request.Builder().url("$server/nct-passport-api/user/login")
            .post("""{"account":"13800000001","userPassword":"abc12345"}""".toRequestBody("application/json".toMediaType())).build())
            .execute().use { Gson().fromJson(it.body!!.string(), JsonObject::class.java) }
        AccountSession.saveLoginData(Gson().fromJson(login.get("data"), AccountLoginData::class.java))

        // the question's work is fetched, then opened in the editor, as the exam screen does
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var event: WorksEvent? = null
        // The callback runs after the download, so the test waits for the event before building
        // the fragment from it.
        NemoWorksManager.fetchWorkEvent(activity, "$server/files/works/start.bcm", 3004, false, false) { _, e -> event = e }
        CreativeTestSupport.waitFor { event != null }
        fragment = ExamNemoFragment.newInstance(event!!)
        fragment.setQuestion(question)
        // commitNow adds the fragment at once, so its web view is already in the window when the
        // next line looks for it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        page = CreativeTestSupport.Page(CreativeTestSupport.find(activity.window.decorView, DWebView::class.java))
        // Serves the page's calls until it has loaded a work.
        page.serveUntil { page.bcm != null }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun quittingSavesUploadsAndHandsTheWorkBack() {
        var handed: Pair<String, Boolean>? = null
        fragment.setOnSaveListener { work, complete -> handed = work to complete }
        val saved = mutableListOf<SaveNemoEvent>()
        // Every save result on this channel is collected, so the test can check that exactly one
        // came.
        LiveEventBus.get("CHANNEL_SAVE_NEMO_ANSWER_RESULT_UUID", SaveNemoEvent::class.java).observeForever { saved.add(it) }
        page.addBlock("actor1", "when_start")

        // the bar opens the menu; quit saves the work, uploads it and hands its address back
        fragment.requireView().findViewById<View>(R.id.nemo_left_top_bar).performClick()
        idle()
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.root_view).visibility)
        // The bar's click has just set the shared last-click time; setting it to 0 keeps the quit
        // click from being dropped as too soon.
        lastClickTime = 0
        fragment.requireView().findViewById<View>(R.id.quit).performClick()
        // Serving the page drives the save, the upload and then the listener; the work comes back
        // as an address under the server's files and marked complete.
        page.serveUntil { handed != null }
        assertEquals(3004, saved.single().questionId)
        val (work, complete) = handed!!
        assertTrue(work, work.startsWith("$server/files/"))
        assertTrue(complete)
        // Fetching that address returns the uploaded work, which must hold the block added above.
        val uploaded = OkHttpClient().newCall(Request.Builder().url(work).build()).execute().body!!.string()
        assertTrue(uploaded.contains("when_start"))
    }

    @Test
    fun savesAMinuteAfterLoadingAndOnTheBusOneRoundAtATimeAndAPreviewUploadsNothing() {
        var submits = 0
        LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_SUBMIT_CURRENT_ANSWER", Any::class.java).observeForever { submits++ }
        // Counts the scripts sent to the recording web view that ask for all the save data, one
        // per save round.
        val requests = { CreativeTestSupport.RecordingWebView.SCRIPTS.count { it.contains("REQUEST_ALL_SAVE_DATA") } }

        // a minute after the work loaded, it is saved and uploaded, and the answer is handed in
        shadowOf(Looper.getMainLooper()).idleFor(59, TimeUnit.SECONDS)
        assertEquals(0, requests())
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        page.serveUntil { submits == 1 }
        assertTrue(question.userAnswer!!.startsWith("$server/files/"))

        // the exam screen asks for a save; a second ask while that round runs is dropped
        LiveEventBus.get("CHANNEL_SAVE_NEMO_ANSWER", Int::class.javaObjectType).post(1)
        // Idling between the posts lets the first round start, so the second post arrives while it
        // runs and is dropped: after two submits in all, two save requests were sent, the timed
        // one and one from the bus.
        idle()
        LiveEventBus.get("CHANNEL_SAVE_NEMO_ANSWER", Int::class.javaObjectType).post(2)
        idle()
        page.serveUntil { submits == 2 }
        assertEquals(2, requests())

        // a preview saves but hands back an empty answer, with nothing uploaded
        var handed: Pair<String, Boolean>? = null
        fragment.setOnSaveListener { work, complete -> handed = work to complete }
        // In preview mode exitNemo still saves, but hands back an empty address marked complete.
        fragment.setPreviewMode(true)
        fragment.exitNemo()
        page.serveUntil { handed != null }
        assertEquals("" to true, handed)
    }
}
