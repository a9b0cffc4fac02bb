/*
 * Drives ViewAnswersActivity, the review of a handed-in paper, against the local server. Practice
 * answers are submitted through the API. The review is then opened from ExamCompleteActivity's
 * see-answers button or from a bare intent, and its card, navigation, analysis drawer and error
 * state are checked. One test feeds extra kids answers into the view model to check that each card
 * entry opens its own work. Another binds AnswerAnalysisCardLayout on its own with no server.
 */
package cn.melberix.nctcontest.module.exam

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.kids.KidsFragment
import cn.melberix.nctcontest.module.exam.ExamTestSupport.await
import cn.melberix.nctcontest.module.exam.ExamTestSupport.call
import cn.melberix.nctcontest.module.exam.ExamTestSupport.click
import cn.melberix.nctcontest.module.exam.ExamTestSupport.find
import cn.melberix.nctcontest.module.examdetail.views.AnswerAnalysisCardLayout
import cn.melberix.nctcontest.module.examdetail.views.FillInBlankViewAnswers
import cn.melberix.nctcontest.module.examdetail.views.SingleOptionWebViewAnswers
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import cn.melberix.nctcontest.net.bean.response.KidsQuestion
import cn.melberix.nctcontest.net.bean.response.SingleQuestion
import cn.melberix.nctcontest.net.bean.response.StudQuestionFlagResData
import cn.melberix.nctcontest.net.bean.response.ViewAnswersData
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class ViewAnswersActivityTest {

    /** Opens the review the way the end of a practice paper does ("see answers"), for the given record. */
    private fun openReview(recordId: Int): ViewAnswersActivity {
        val app = RuntimeEnvironment.getApplication()
        // The same fixed ExamInfo as the drag test, passed under "contest"; here the paper id goes
        // in as a Long.
        val info = ExamInfo(false, true, false, null, 0, null, null, false, null, 0, 0, 0L, false, 0, 0, 0L, 0L, false, null, false)
        val done = Intent(app, ExamCompleteActivity::class.java).putExtra("exam_type", true)
            .putExtra("exam_paper_id", 2002L).putExtra("student_record_id", recordId).putExtra("contest", info)
        val complete = Robolectric.buildActivity(ExamCompleteActivity::class.java, done).setup().get()
        // The review is built from the intent the completion page started, so the extras it
        // forwards are exercised too.
        click(complete.findViewById(R.id.btSeeAnswer))
        val intent = shadowOf(complete).nextStartedActivity
        return Robolectric.buildActivity(ViewAnswersActivity::class.java, intent).setup().get()
    }

    @Test
    fun submittedPracticeIsReviewedWithCardAndAnalysis() {
        ExamTestSupport.signIn()
        // Practice paper 2002 handed in: the first choice right, the second wrong, the blank right.
        val recordId = call("POST", "/nct-student-api/testExam/appSubmitPaper", """{"packageId":4001,"paperId":2002,"answerTime":60,
            "testPaperAnswerDetailList":[{"questionId":3101,"questionChoiceList":"2"},{"questionId":3102,"questionChoiceList":"2"},
            {"questionId":3103,"questionFillList":"40"}]}""").get("data").asInt
        val activity = openReview(recordId)
        val decor = activity.window.decorView
        // Waits for all three answers and the first single-choice view, which arrive after server
        // calls.
        await { activity.mViewModel.answers.size == 3 && find<SingleOptionWebViewAnswers>(decor) != null }
        val title = activity.findViewById<TextView>(R.id.title_text_3)
        assertEquals("第1题，单选题", title.text.toString())
        // The first question has none before it, so its button is disabled.
        assertFalse(activity.findViewById<View>(R.id.bt_prev_question).isEnabled)
        // The card header counts all three questions; scoreText is expected to read a count of
        // one.
        assertEquals("答题卡（共3题）", activity.findViewById<TextView>(R.id.valueText).text.toString())
        assertEquals("（共1题）", activity.findViewById<TextView>(R.id.scoreText).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.resultList).visibility)

        // The analysis drawer fetches the question's analysis and names the right option.
        click(activity.findViewById(R.id.tv_user_id))
        // Read after the drawer has been filled for the current question.
        val analysis = activity.findViewById<TextView>(R.id.tv_correct_answer)
        // Question 3101 was answered "2", which the submission comment calls right, and the drawer
        // names B, so option 2 shows as letter B.
        await { analysis.text.toString() == "【正确答案】：B" }
        // The analysis HTML is expected to carry the server's text for this question.
        assertTrue(find<AnswerAnalysisCardLayout>(decor)!!.getHtml().contains("舞台中心"))

        click(activity.findViewById(R.id.next_icon))
        await { activity.mViewModel.currentIndex == 1 }
        assertEquals("第2题，单选题", title.text.toString())

        // The answer card's fill-in section jumps to the blank, shown read-only with its mark.
        click(activity.findViewById(R.id.user_icon))
        // answerList holds the card's fill-in cells.
        val fillCells = activity.findViewById<RecyclerView>(R.id.answerList)
        // RecyclerView adds its children only during layout, so it is measured and laid out by
        // hand before its first cell can be clicked.
        fillCells.measure(0, 0)
        fillCells.layout(0, 0, 500, 200)
        // The first fill-in cell is the blank, question 3103.
        click(fillCells.getChildAt(0))
        await { find<FillInBlankViewAnswers>(decor) != null }
        val given = activity.findViewById<TextView>(R.id.tv_content)
        assertEquals("40", given.text.toString())
        // The given answer is shown but disabled, so it cannot be edited.
        assertFalse(given.isEnabled)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_result).visibility)
        // The blank is the last of three questions, so next is disabled.
        assertFalse(activity.findViewById<View>(R.id.next_icon).isEnabled)

        // the blank's analysis names its right answer
        click(activity.findViewById(R.id.tv_user_id))
        // The blank's analysis names the submitted "40" as the right answer.
        await { analysis.text.toString() == "【正确答案】：40" }
    }

    @Test
    fun reviewOpensWithoutContestInfo() {
        ExamTestSupport.signIn()
        val recordId = call("POST", "/nct-student-api/testExam/appSubmitPaper", """{"packageId":4001,"paperId":2002,"answerTime":60,
            "testPaperAnswerDetailList":[{"questionId":3101,"questionChoiceList":"2"}]}""").get("data").asInt
        // Built without the "contest" extra; the paper id goes in as an Int here, unlike in
        // openReview.
        val intent = Intent(RuntimeEnvironment.getApplication(), ViewAnswersActivity::class.java)
            .putExtra(ViewAnswersActivity.STUDENT_RECORD_ID, recordId).putExtra("exam_paper_id", 2002)
        val activity = Robolectric.buildActivity(ViewAnswersActivity::class.java, intent).setup().get()
        await { find<SingleOptionWebViewAnswers>(activity.window.decorView) != null }
        assertEquals("第1题，单选题", activity.findViewById<TextView>(R.id.title_text_3).text.toString())
    }

    @Test
    fun eachKidsQuestionPickedOnTheCardOpensItsOwnWork() {
        ExamTestSupport.signIn()
        val recordId = call("POST", "/nct-student-api/testExam/appSubmitPaper", """{"packageId":4001,"paperId":2002,"answerTime":60,
            "testPaperAnswerDetailList":[{"questionId":3101,"questionChoiceList":"2"}]}""").get("data").asInt
        val activity = openReview(recordId)
        // The loaded paper fills indices 0 to 2, so the two kids answers added next sit at 3 and
        // 4.
        await { activity.mViewModel.answers.size == 3 && find<SingleOptionWebViewAnswers>(activity.window.decorView) != null }
        // two kids questions handed in with their own works
        for (work in listOf("/files/works/kids-a.bcm", "/files/works/kids-b.bcm")) {
            // Each kids question carries its own work path as userAnswer, paired with an empty
            // flag record.
            val kids = Gson().fromJson("""{"questionId":3005,"questionType":207,"userAnswer":"$work"}""", KidsQuestion::class.java)
            activity.mViewModel.answers.add(ViewAnswersData(Gson().fromJson("{}", StudQuestionFlagResData::class.java), kids))
        }
        // Reads the "data" argument of whatever KidsFragment holds ctlFragment, or null while
        // another fragment is shown.
        val shownWork = { (activity.supportFragmentManager.findFragmentById(R.id.ctlFragment) as? KidsFragment)?.arguments?.getString("data") }
        // The card's click listener is called directly with the answer index.
        activity.mBinding.questionCard.itemClickListener!!(3)
        await { shownWork() == "/files/works/kids-a.bcm" }
        activity.mBinding.questionCard.itemClickListener!!(4)
        // Picking the second entry must replace the work on show, not keep the first.
        await { shownWork() == "/files/works/kids-b.bcm" }
        // the player leaves with this test, not in a later one's looper
        activity.supportFragmentManager.run { beginTransaction().remove(findFragmentById(R.id.ctlFragment)!!).commitNow() }
    }

    @Test
    fun singleChoiceWithNoMarkedOptionNamesNoLetter() {
        // A plain host activity is enough, since the card is bound directly without a review
        // screen.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Both options are unmarked as the answer, so no letter can be named.
        val question = Gson().fromJson("""{"teacQuestItemResponseList":[{"questionAnswerIs":false},{"questionAnswerIs":false}]}""", SingleQuestion::class.java)
        val card = AnswerAnalysisCardLayout(host)
        card.bindData(null, ViewAnswersData(Gson().fromJson("{}", StudQuestionFlagResData::class.java), question))
        // The expected text ends in a space after the colon, with no letter.
        assertEquals("【正确答案】： ", card.findViewById<TextView>(R.id.tv_correct_answer).text.toString())
    }

    @Test
    fun unknownRecordShowsErrorAndLeaves() {
        ExamTestSupport.signIn()
        // Record 999 is not on the server, so the review's load fails.
        val activity = openReview(999)
        val leave = activity.findViewById<View>(R.id.btn_refresh)
        // findViewById may return null before the error view is in place, hence the safe call.
        await { activity.findViewById<View>(R.id.tv_load)?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, leave.visibility)
        click(leave)
        // btn_refresh here leaves the screen rather than reloading.
        assertTrue(activity.isFinishing)
    }
}
