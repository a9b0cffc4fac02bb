package cn.melberix.nctcontest.module.exam

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.module.exam.ExamTestSupport.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = NctApplication::class)
class ExamGuideActivityTest {

    private fun open(examId: Long, mock: Boolean): ExamGuideActivity {
        ExamTestSupport.signIn()
        val exam = ExamTestSupport.exam(examId, if (mock) 102 else 101)
            .copy(examinationAnswerVideoIs = true, examinationAnswerVideoUrl = ExamTestSupport.url + "/files/guide.mp4")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExamGuideActivity.start(host, exam, mock)
        return Robolectric.buildActivity(ExamGuideActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    }

    @Test
    fun theWatchedGuideEntersTheWaitingRoomAndBackAsksFirst() {
        val guide = open(1001, mock = false)
        assertEquals(View.VISIBLE, guide.mBinding.btSkip.visibility)
        assertEquals(View.INVISIBLE, guide.mBinding.btEnterExam.visibility)

        // Back asks first: cancel keeps the guide.
        guide.onBackPressed()
        val pop = ExamTestSupport.latestDialog()
        assertEquals(guide.getString(R.string.exam_guide_dialog_back_content1), pop.findViewById<TextView>(R.id.center_text).text.toString())
        click(pop.findViewById(R.id.left_btn))
        assertFalse(guide.isFinishing)

        // The end of the video shows replay and enter; enter opens the waiting room.
        guide.mBinding.videoView.videoListener.onComplete()
        assertEquals(View.VISIBLE, guide.mBinding.btEnterExam.visibility)
        assertEquals(View.VISIBLE, guide.mBinding.btReplay.visibility)
        tap(guide.mBinding.btEnterExam)
        assertEquals(ExamWaitingActivity::class.java.name, shadowOf(guide).nextStartedActivity.component?.className)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun aMockExamSkipsStraightIntoTheExam() {
        val guide = open(1101, mock = true)
        click(guide.mBinding.btSkip)
        val next = shadowOf(guide).nextStartedActivity
        assertEquals(ExamActivity::class.java.name, next.component?.className)
        assertTrue(guide.isFinishing)
    }
}
