/*
 * Drives the exam screen's two creative question kinds against the local server and the helpers in
 * CreativeTestSupport, with web views recorded by its RecordingWebView shadow. Each test opens
 * exam 1001 through openExam and picks its question by posting the index on the
 * CHANNEL_EXAM_ACTIVITY_SELECT_QUESTION event bus channel. It then waits for the matching view or
 * fragment in the ctlFragment container. The block-coding test talks to the editor page through
 * CreativeTestSupport.Page and answers its pickers with results delivered to the activity. The
 * kids test calls the tool page's native bridge by reflection and answers its export by callback
 * id. Both end by checking the uploaded work's address as the question's answer.
 */
package cn.melberix.nctcontest.module.exam

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.kids.KidsFragment
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.module.exam.ExamTestSupport.await
import cn.melberix.nctcontest.module.exam.ExamTestSupport.call
import cn.melberix.nctcontest.module.exam.ExamTestSupport.click
import cn.melberix.nctcontest.module.exam.ExamTestSupport.find
import cn.melberix.nctcontest.module.examdetail.model.QuestionEV
import cn.melberix.nctcontest.module.examdetail.ui.QuestionFragment
import cn.melberix.nctcontest.module.examdetail.views.NemoQuestionView
import cn.melberix.nctcontest.module.nemo.ExamNemoFragment
import cn.melberix.nctcontest.net.bean.response.KidsQuestion
import cn.melberix.nctcontest.net.bean.response.NemoQuestion
import com.jeremyliao.liveeventbus.LiveEventBus
import androidx.databinding.DataBindingUtil
import cn.melberix.android.sketch.utils.UiUtils
import com.melberix.creativecenter.CreativeTestSupport
import com.melberix.creativecenter.activity.ExtensionCategoriesActivity
import com.melberix.creativecenter.customview.CmDisplayRoleView
import com.melberix.creativecenter.databinding.CreativeViewCreateRoleBinding
import com.melberix.creativestore.bean.MaterialActorBean
import com.melberix.creativestore.dsbridge.DWebView
import com.melberix.toolssdk.view.ToolsWebView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The exam screen's creative questions: a block-coding question opened in the editor, a kids question in the tool page, their works handed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NctApplication::class, shadows = [CreativeTestSupport.RecordingWebView::class])
class ExamCreativeQuestionsTest {

    /**
     * Shared setup: signs in, which resets and restarts the local server, starts
     * CreativeTestSupport and exam 1001, and returns once the view model holds the questions.
     */
    private fun openExam(): ExamActivity {
        ExamTestSupport.signIn()
        CreativeTestSupport.start()
        call("GET", "/nct-student-api/studentCenter/startExam?examinationId=1001")
        val intent = Intent(RuntimeEnvironment.getApplication(), ExamActivity::class.java)
            .putExtra(ExamActivity.KEY_CONTEST, ExamTestSupport.exam(1001))
        val activity = Robolectric.buildActivity(ExamActivity::class.java, intent).setup().get()
        await { activity.mViewModel.questions.isNotEmpty() }
        return activity
    }

    @Test
    fun blockCodingQuestionOpensInTheEditorAndItsWorkComesBack() {
        val activity = openExam()
        // The paper for exam 1001 must contain a NemoQuestion; without one indexOfFirst returns -1
        // and the lookup below throws.
        val index = activity.mViewModel.questions.indexOfFirst { it is NemoQuestion }
        val question = activity.mViewModel.questions[index] as NemoQuestion
        // Selects the question by posting its index on the event bus channel the exam screen
        // listens to, not by clicking the answer card.
        LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_SELECT_QUESTION", QuestionEV::class.java).post(QuestionEV(index))
        await { find<NemoQuestionView>(activity.window.decorView) != null }

        // the question's button opens its starting work in the editor in place of the question pages
        CreativeTestSupport.RecordingWebView.SCRIPTS.clear()
        click(find<NemoQuestionView>(activity.window.decorView)!!.findViewById(R.id.to_nemo))
        // The editor takes the ctlFragment container in place of the question pages; the reference
        // is kept to reach its quit menu later.
        await { activity.supportFragmentManager.findFragmentById(R.id.ctlFragment) is ExamNemoFragment }
        val editor = activity.supportFragmentManager.findFragmentById(R.id.ctlFragment) as ExamNemoFragment
        val page = CreativeTestSupport.Page(CreativeTestSupport.find(activity.window.decorView, DWebView::class.java))
        // Waits, through the page helper, until the page reports a bcm before any block is added
        // to actor1.
        page.serveUntil { page.bcm != null }
        page.addBlock("actor1", "when_start")

        // the editor's pickers start from the exam screen, and their results come back to the editor
        val asked = page.postAsync("SELECT_EXTENSIONS_CATEGORIES", JSONObject().put("selected_categories", JSONArray()).put("locked_categories", JSONArray()))
        // nextStartedActivityForResult gives the picker intent, which receiveResult uses to route
        // the result back to the activity.
        val extensions = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(extensions.intent, Activity.RESULT_OK,
            Intent().putExtra(ExtensionCategoriesActivity.RESULT_EXTRA_CATEGORIES, arrayOf("microbit")))
        // The picked categories reach the page as a JSON array, so ["microbit"] comes back as the
        // answer text.
        assertEquals("[\"microbit\"]", page.answerTo(asked))
        // lastClickTime is a private static field of UiUtils, zeroed by reflection before the role
        // title is clicked, as click() does for the app's own lastClickTime.
        UiUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        val stage = find<CmDisplayRoleView>(activity.window.decorView)!!
        // The stage's first child carries a CreativeViewCreateRoleBinding; clicking its titleText
        // starts the materials picker read next.
        DataBindingUtil.getBinding<CreativeViewCreateRoleBinding>(stage.getChildAt(0))!!.titleText.performClick()
        val materials = shadowOf(activity).nextStartedActivityForResult
        // The actor's name is looked for later inside the uploaded work, tying this picker result
        // to what the editor saved.
        val deer = MaterialActorBean().apply { name = "小鹿"; url = listOf("images/material-forest.png") }
        shadowOf(activity).receiveResult(materials.intent, Activity.RESULT_OK, Intent().putExtra("actorBeans", arrayListOf(deer)))
        // serve lets the page handle the returned actors, after which ADD_ACTORS is expected among
        // the messages it received.
        page.serve()
        assertTrue(page.received.contains("ADD_ACTORS"))

        // quitting from the menu uploads the work; its address becomes the answer and the question pages come back
        click(editor.requireView().findViewById(R.id.nemo_left_top_bar))
        click(editor.requireView().findViewById(R.id.quit))
        // Serving stops once the upload has set the question's answer; only then must the question
        // fragment come back.
        page.serveUntil { question.userAnswer != null }
        await { activity.supportFragmentManager.findFragmentById(R.id.ctlFragment) is QuestionFragment }
        // The message argument shows the actual answer when it does not point under the server's
        // /files/.
        assertTrue(question.userAnswer!!, question.userAnswer!!.startsWith("${ExamTestSupport.url}/files/"))
        // Downloads the uploaded work from that address with a separate OkHttp client.
        val work = OkHttpClient().newCall(Request.Builder().url(question.userAnswer!!).build()).execute().body!!.string()
        assertTrue(work.contains("小鹿"))
        assertEquals(true, question.isComplete)
        // Returning from the editor keeps the same question selected.
        assertEquals(index, activity.mViewModel.currentIndex)
        // Waits for the question view to be rebuilt with its editor button.
        await { find<NemoQuestionView>(activity.window.decorView)?.findViewById<View>(R.id.to_nemo) != null }
    }

    /** The tool page calling native through the bridge, as dsbridge.js does. */
    private fun page(web: ToolsWebView, method: String, arg: String) {
        // The bridge object is the one the shadow recorded under the name "_dsbridge".
        val entry = shadowOf(web.dWebView).getJavascriptInterface("_dsbridge")
        // Its call method is invoked by reflection with the method name and the argument wrapped
        // under "data"; for arg "{}" the second string is {"data":{}}.
        entry.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(entry, method, JSONObject().put("data", JSONObject(arg)).toString())
    }

    @Test
    fun kidsQuestionOpensItsWorkInTheToolAndSavingHandsItIn() {
        val activity = openExam()
        // As with the block-coding test, exam 1001's paper must hold a KidsQuestion, or index is
        // -1 and the cast below fails.
        val index = activity.mViewModel.questions.indexOfFirst { it is KidsQuestion }
        val question = activity.mViewModel.questions[index] as KidsQuestion
        LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_SELECT_QUESTION", QuestionEV::class.java).post(QuestionEV(index))
        await { activity.supportFragmentManager.findFragmentById(R.id.ctlFragment) is KidsFragment }
        val kids = activity.supportFragmentManager.findFragmentById(R.id.ctlFragment) as KidsFragment
        // The tool page lives in the fragment's ToolsWebView; its inner dWebView is what the
        // shadow records.
        val web = kids.getBinding()!!.webView

        // the question's starting work opens in the Roki tool page of the server
        await { shadowOf(web.dWebView).lastLoadedUrl != null }
        val loaded = shadowOf(web.dWebView).lastLoadedUrl
        assertTrue(loaded, loaded.startsWith("${ExamTestSupport.url}/tools-entry/?toolType=ROKI&token=token1234"))
        // The starting work's path sits in the URL percent-encoded, so it is compared after
        // Uri.encode.
        assertTrue(loaded, loaded.contains(Uri.encode("/files/works/start.bcm")))

        // the tool's save button exports the work with an upload ticket; its address is saved on the server
        CreativeTestSupport.RecordingWebView.SCRIPTS.clear()
        // _dsb.dsinit is sent first, before any event reaches the native side.
        page(web, "_dsb.dsinit", "{}")
        page(web, "events.on", """{"target":{"id":"ROKI","type":"TOOL"},"name":"BUTTON","value":{"type":"BUTTON","button":"PURPLE_SAVE"}}""")
        // Finds the first recorded script that calls application.exportWork.
        val export = { CreativeTestSupport.RecordingWebView.SCRIPTS.firstOrNull { it.contains("application.exportWork") } }
        await { export() != null }
        // The recorded script has the form _handleMessageFromNative(<json>), so the wrapper is
        // stripped to read the export call's callbackId.
        val call = JSONObject(export()!!.substringAfter("_handleMessageFromNative(").removeSuffix(")"))
        val work = "${ExamTestSupport.url}/files/works/kids-1.json"
        // Answering that callback id through _dsb.returnValue completes the export with status
        // 2000 and the work's fileUrl.
        page(web, "_dsb.returnValue", """{"id":${call.getInt("callbackId")},"data":{"status":2000,"body":{"fileUrl":"$work"}}}""")
        await { question.userAnswer == work }
        // The save reaches the server later, so the stored answer is polled; the takeIf checks let
        // the loop go on while data or questionCreativeWork is absent or not a string.
        await {
            val saved = call("POST", "/nct-student-api/formalExam/getStudQuestionAnswer",
                """{"examinationId":1001,"paperId":2001,"questionId":${question.questionId}}""")
            saved.get("data")?.takeIf { it.isJsonObject }?.asJsonObject?.get("questionCreativeWork")?.takeIf { it.isJsonPrimitive }?.asString == work
        }

        // the tool's reset button asks before the work is reset; a failed load offers a retry
        val tips = { ExamTestSupport.latestDialog().findViewById<TextView>(R.id.tv_tips)?.text.toString() }
        page(web, "events.on", """{"target":{"id":"ROKI","type":"TOOL"},"name":"BUTTON","value":{"type":"BUTTON","button":"RUBBER"}}""")
        // The reset button must ask first; the tip is expected to contain 重置 (reset).
        await { tips().contains("重置") }
        // A CONFIG_SDK notice with status 7001 reports a failed load; the newest dialog should
        // then mention 加载失败 (load failed).
        page(web, "internal.on", """{"name":"CONFIG_SDK","value":{"status":7001,"message":"bad"}}""")
        await { tips().contains("加载失败") }
    }
}
