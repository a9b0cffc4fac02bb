/*
 * Drives ExamActivity under Robolectric against the local server that ExamTestSupport starts. The
 * tests cover a formal exam answered and handed in, a hand-in forced by the clock, and a drag
 * question carried through to the review. Each test signs in afresh and builds the activity from
 * an intent carrying an ExamInfo. It then alternates UI actions with await polls, because papers
 * and answers travel over real HTTP on other threads while the main looper only runs when a test
 * idles it. Stored state is read back through call(), so the assertions check what the server
 * holds as well as the screen.
 */
package cn.melberix.nctcontest.module.exam

import android.content.ClipData
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.module.exam.ExamTestSupport.await
import cn.melberix.nctcontest.module.exam.ExamTestSupport.call
import cn.melberix.nctcontest.module.exam.ExamTestSupport.click
import cn.melberix.nctcontest.module.exam.ExamTestSupport.find
import cn.melberix.nctcontest.module.examdetail.views.DragOptionView2
import cn.melberix.nctcontest.module.examdetail.views.DragOptionViewAnswers2
import cn.melberix.nctcontest.module.examdetail.views.SingleOptionWebView
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = NctApplication::class)
class ExamActivityTest {

    @Test
    fun formalExamIsAnsweredSavedAndSubmitted() {
        ExamTestSupport.signIn()
        val exam = ExamTestSupport.exam(1001)
        // Exam 1001 is started through the API before the activity is built, so the screen opens
        // on a sitting the server already holds.
        call("GET", "/nct-student-api/studentCenter/startExam?examinationId=1001")
        val intent = Intent(RuntimeEnvironment.getApplication(), ExamActivity::class.java)
            .putExtra(ExamActivity.KEY_CONTEST, exam)
        // setup() runs create, start and resume, but the questions still arrive later, hence the
        // await below.
        val activity = Robolectric.buildActivity(ExamActivity::class.java, intent).setup().get()
        // Waits for the questions and also for the first single-choice view, since checkedCallback
        // below needs that view in the window.
        await { activity.mViewModel.questions.isNotEmpty() && find<SingleOptionWebView>(activity.window.decorView) != null }
        val title = activity.findViewById<TextView>(R.id.common)
        assertEquals("第1题，单选题", title.text.toString())

        // The page reports the chosen option; going on saves it on the server.
        find<SingleOptionWebView>(activity.window.decorView)!!.checkedCallback("1")
        // Clicking header_layout moves on to the next question; the test expects that step to save
        // the answer reported above.
        click(activity.findViewById(R.id.header_layout))
        await { activity.mViewModel.currentIndex == 1 }
        // Reads back the stored answer for question 3001 of paper 2001; questionChoiceList should
        // hold the "1" passed to checkedCallback.
        val saved = call("POST", "/nct-student-api/formalExam/getStudQuestionAnswer",
            """{"examinationId":1001,"paperId":2001,"questionId":3001}""")
        assertEquals("1", saved.getAsJsonObject("data").get("questionChoiceList").asString)
        assertEquals(true, activity.mViewModel.questions[0].isComplete)
        // The title view fetched once above now reads the second question's heading, so it is
        // updated in place.
        assertEquals("第2题，单选题", title.text.toString())

        // Handing in from the answer card ends on the result page.
        click(activity.findViewById(R.id.bt_answer))
        // bt_answer opens a confirmation dialog; bt_sure on the newest dialog confirms the
        // hand-in.
        click(ExamTestSupport.latestDialog().findViewById(R.id.bt_sure))
        // nextStartedActivity removes the intent it returns, so each poll consumes one started
        // activity and any started before the result page would be passed over.
        await { shadowOf(activity).nextStartedActivity?.component?.className == ExamCompleteActivity::class.java.name }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun timeUpHandsInEvenWhenTheAnswerOnScreenIsRefused() {
        ExamTestSupport.signIn()
        call("GET", "/nct-student-api/studentCenter/startExam?examinationId=1001")
        val intent = Intent(RuntimeEnvironment.getApplication(), ExamActivity::class.java)
            .putExtra(ExamActivity.KEY_CONTEST, ExamTestSupport.exam(1001))
        val activity = Robolectric.buildActivity(ExamActivity::class.java, intent).setup().get()
        await { find<SingleOptionWebView>(activity.window.decorView) != null }
        find<SingleOptionWebView>(activity.window.decorView)!!.checkedCallback("1")

        // the server has closed the sitting, so it refuses the answer on screen when the time runs out
        call("POST", "/nct-student-api/formalExam/submitPaper", """{"examinationId":1001}""")
        // Waits for title_text_3 to hold text before the looper clock is moved on.
        await { activity.findViewById<TextView>(R.id.title_text_3).text.isNotEmpty() }
        // idleFor advances the main looper's virtual clock by two hours and runs each delayed task
        // falling due, so the exam's time runs out without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2))
        // Each poll moves the clock one more second while the server replies arrive on other
        // threads; peekNextStartedActivity leaves the intent in place for the assertion below to
        // take.
        await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shadowOf(activity).peekNextStartedActivity() != null
        }
        assertEquals(ExamCompleteActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun dragQuestionIsAnsweredHandedInAndReviewed() {
        ExamTestSupport.signIn()
        val app = RuntimeEnvironment.getApplication()
        // An ExamInfo built from fixed values instead of the exam list; with PACKAGE_ID 4001 and
        // PAPER_ID 2003 it opens a paper without the startExam call of the other tests.
        val info = ExamInfo(false, true, false, null, 0, null, null, false, null, 0, 0, 0L, false, 0, 0, 0L, 0L, false, null, false)
        val intent = Intent(app, ExamActivity::class.java).putExtra(ExamActivity.KEY_CONTEST, info)
            .putExtra(ExamActivity.PACKAGE_ID, 4001).putExtra(ExamActivity.PAPER_ID, 2003)
        val activity = Robolectric.buildActivity(ExamActivity::class.java, intent).setup().get()
        await { find<DragOptionView2>(activity.window.decorView) != null }
        val drag = find<DragOptionView2>(activity.window.decorView)!!
        // tvOptionLayout holds one child per option, in the order the zero-based indices below
        // use.
        val options = drag.tvOptionLayout

        // the second option goes onto the first frame, the first option onto the second
        fun dragOnto(option: Int, frame: Int) {
            val image = options.getChildAt(option).findViewById<View>(R.id.iv_option)
            // ACTION_DOWN on the option's image at (1, 1); no move or up events follow, only the
            // drop below.
            image.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            // Drop coordinates are relative to the drag view: the target frame's screen position
            // minus the drag view's, plus one pixel to land inside the frame. With the drag view
            // at (0, 100) and the frame at (40, 180), the drop lands at (41, 81).
            val at = IntArray(2).also { drag.getLocationOnScreen(it) }
            val to = IntArray(2).also { drag.questionAreaList[frame].getLocationOnScreen(it) }
            // The clip text names the dragged option by its zero-based index, e.g. "1##OPTION" for
            // the second option.
            drag.onDrag(drag, DragEvent.obtain(DragEvent.ACTION_DROP, (to[0] - at[0] + 1).toFloat(), (to[1] - at[1] + 1).toFloat(),
                0f, 0f, 0, null, null, ClipData.newPlainText("", "$option##OPTION"), null, null, false))
        }
        dragOnto(1, 0)
        dragOnto(0, 1)
        // Answers are kept per frame as one-based option numbers: frame 0 holds option index 1,
        // giving "2", and frame 1 holds index 0, giving "1".
        assertEquals(listOf("2", "1"), drag.question.userAnswerJson)

        // saved with the paper on hand-in; the review shows the placed options and names the right ones
        click(activity.findViewById(R.id.bt_answer))
        click(ExamTestSupport.latestDialog().findViewById(R.id.bt_sure))
        await { shadowOf(activity).peekNextStartedActivity() != null }
        // The completion page is built from the intent the exam screen started, so its
        // studentRecordId is the record of this hand-in.
        val done = Robolectric.buildActivity(ExamCompleteActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val flags = call("GET", "/nct-student-api/testExam/getStudQuestionFlagRes?studentRecordId=${done.studentRecordId}").getAsJsonArray("data")
        // first throws if question 3203 is absent from the flag list.
        val flag = flags.map { it.asJsonObject }.first { it.get("questionId").asInt == 3203 }
        // The stored answer joins the frame answers with commas, in frame order.
        assertEquals("2,1", flag.get("questionChoiceList").asString)
        assertEquals(1, flag.get("answerStatus").asInt)
        click(done.findViewById(R.id.btSeeAnswer))
        val review = Robolectric.buildActivity(ViewAnswersActivity::class.java, shadowOf(done).nextStartedActivity).setup().get()
        await { find<DragOptionViewAnswers2>(review.window.decorView) != null }
        // tv_user_id opens the analysis drawer, as it does in ViewAnswersActivityTest.
        click(review.findViewById(R.id.tv_user_id))
        val answer = review.findViewById<TextView>(R.id.tv_correct_answer)
        // The expected text pairs each frame with its right option's letter; the user's "2,1"
        // matches it, since option 2 shows as B and option 1 as A.
        await { answer.text.toString() == "【正确答案】：1-B，2-A" }
    }
}
