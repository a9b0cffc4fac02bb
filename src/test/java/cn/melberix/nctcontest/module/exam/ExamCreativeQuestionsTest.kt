package cn.melberix.nctcontest.module.exam

import android.content.Intent
import android.view.View
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.module.exam.ExamTestSupport.await
import cn.melberix.nctcontest.module.exam.ExamTestSupport.call
import cn.melberix.nctcontest.module.exam.ExamTestSupport.click
import cn.melberix.nctcontest.module.exam.ExamTestSupport.find
import cn.melberix.nctcontest.module.examdetail.model.QuestionEV
import cn.melberix.nctcontest.module.examdetail.ui.QuestionFragment
import cn.melberix.nctcontest.module.examdetail.views.NemoQuestionView
import cn.melberix.nctcontest.module.nemo.ExamNemoFragment
import cn.melberix.nctcontest.net.bean.response.NemoQuestion
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melberix.creativecenter.CreativeTestSupport
import com.melberix.creativestore.dsbridge.DWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The exam screen's creative questions: a block-coding question opened in the editor and its work handed back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NctApplication::class, shadows = [CreativeTestSupport.RecordingWebView::class])
class ExamCreativeQuestionsTest {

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
        val index = activity.mViewModel.questions.indexOfFirst { it is NemoQuestion }
        val question = activity.mViewModel.questions[index] as NemoQuestion
        LiveEventBus.get("CHANNEL_EXAM_ACTIVITY_SELECT_QUESTION", QuestionEV::class.java).post(QuestionEV(index))
        await { find<NemoQuestionView>(activity.window.decorView) != null }

        // the question's button opens its starting work in the editor in place of the question pages
        CreativeTestSupport.RecordingWebView.SCRIPTS.clear()
        click(find<NemoQuestionView>(activity.window.decorView)!!.findViewById(R.id.to_nemo))
        await { activity.supportFragmentManager.findFragmentById(R.id.ctlFragment) is ExamNemoFragment }
        val editor = activity.supportFragmentManager.findFragmentById(R.id.ctlFragment) as ExamNemoFragment
        val page = CreativeTestSupport.Page(CreativeTestSupport.find(activity.window.decorView, DWebView::class.java))
        page.serveUntil { page.bcm != null }
        page.addBlock("actor1", "when_start")

        // quitting from the menu uploads the work; its address becomes the answer and the question pages come back
        click(editor.requireView().findViewById(R.id.nemo_left_top_bar))
        click(editor.requireView().findViewById(R.id.quit))
        page.serveUntil { question.userAnswer != null }
        await { activity.supportFragmentManager.findFragmentById(R.id.ctlFragment) is QuestionFragment }
        assertTrue(question.userAnswer!!, question.userAnswer!!.startsWith("${ExamTestSupport.url}/files/"))
        assertEquals(true, question.isComplete)
        assertEquals(index, activity.mViewModel.currentIndex)
        await { find<NemoQuestionView>(activity.window.decorView)?.findViewById<View>(R.id.to_nemo) != null }
    }
}
