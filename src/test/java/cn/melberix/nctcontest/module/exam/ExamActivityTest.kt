package cn.melberix.nctcontest.module.exam

import android.content.Intent
import android.widget.TextView
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.module.exam.ExamTestSupport.await
import cn.melberix.nctcontest.module.exam.ExamTestSupport.call
import cn.melberix.nctcontest.module.exam.ExamTestSupport.click
import cn.melberix.nctcontest.module.exam.ExamTestSupport.find
import cn.melberix.nctcontest.module.examdetail.views.SingleOptionWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = NctApplication::class)
class ExamActivityTest {

    @Test
    fun formalExamIsAnsweredSavedAndSubmitted() {
        ExamTestSupport.signIn()
        val exam = ExamTestSupport.exam(1001)
        call("GET", "/nct-student-api/studentCenter/startExam?examinationId=1001")
        val intent = Intent(RuntimeEnvironment.getApplication(), ExamActivity::class.java)
            .putExtra(ExamActivity.KEY_CONTEST, exam)
        val activity = Robolectric.buildActivity(ExamActivity::class.java, intent).setup().get()
        await { activity.mViewModel.questions.isNotEmpty() && find<SingleOptionWebView>(activity.window.decorView) != null }
        val title = activity.findViewById<TextView>(R.id.common)
        assertEquals("第1题，单选题", title.text.toString())

        // The page reports the chosen option; going on saves it on the server.
        find<SingleOptionWebView>(activity.window.decorView)!!.checkedCallback("1")
        click(activity.findViewById(R.id.header_layout))
        await { activity.mViewModel.currentIndex == 1 }
        val saved = call("POST", "/nct-student-api/formalExam/getStudQuestionAnswer",
            """{"examinationId":1001,"paperId":2001,"questionId":3001}""")
        assertEquals("1", saved.getAsJsonObject("data").get("questionChoiceList").asString)
        assertEquals(true, activity.mViewModel.questions[0].isComplete)
        assertEquals("第2题，单选题", title.text.toString())

        // Handing in from the answer card ends on the result page.
        click(activity.findViewById(R.id.bt_answer))
        click(ExamTestSupport.latestDialog().findViewById(R.id.bt_sure))
        await { shadowOf(activity).nextStartedActivity?.component?.className == ExamCompleteActivity::class.java.name }
        assertTrue(activity.isFinishing)
    }
}
