/*
 * Drives the guide video shown before an exam. ExamGuideActivity is started through its own
 * start() from a bare host activity, with an exam whose guide video points at the local server.
 * The formal-exam test checks the back prompt. It then plays the video to its end twice under
 * ShadowMediaPlayer in virtual time and enters the waiting room. The mock test skips straight into
 * ExamActivity.
 */
package cn.melberix.nctcontest.module.exam

import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import cn.melberix.mediaplayer.CMVideoView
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = NctApplication::class)
class ExamGuideActivityTest {

    /**
     * Category 102 is asked for when mock is true, 101 otherwise; the copy turns the guide video
     * on and points it at /files/guide.mp4 on the local server.
     */
    private fun open(examId: Long, mock: Boolean): ExamGuideActivity {
        ExamTestSupport.signIn()
        val exam = ExamTestSupport.exam(examId, if (mock) 102 else 101)
            .copy(examinationAnswerVideoIs = true, examinationAnswerVideoUrl = ExamTestSupport.url + "/files/guide.mp4")
        // The guide is built from the intent start() fired, so the extras start() writes are what
        // the guide reads.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExamGuideActivity.start(host, exam, mock)
        return Robolectric.buildActivity(ExamGuideActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Sends only ACTION_DOWN; the tests expect btReplay and btEnterExam to act on the down event
     * alone.
     */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    }

    @Test
    fun theWatchedGuideEntersTheWaitingRoomAndBackAsksFirst() {
        val guide = open(1001, mock = false)
        // Before the video ends only skip shows, while enter stays invisible.
        assertEquals(View.VISIBLE, guide.mBinding.btSkip.visibility)
        assertEquals(View.INVISIBLE, guide.mBinding.btEnterExam.visibility)

        // Back asks first: cancel keeps the guide.
        guide.onBackPressed()
        val pop = ExamTestSupport.latestDialog()
        assertEquals(guide.getString(R.string.exam_guide_dialog_back_content1), pop.findViewById<TextView>(R.id.center_text).text.toString())
        // left_btn cancels, leaving the guide open.
        click(pop.findViewById(R.id.left_btn))
        assertFalse(guide.isFinishing)

        // The end of the video shows replay and enter; replay hides them and plays again from 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(guide.contest!!.examinationAnswerVideoUrl), ShadowMediaPlayer.MediaInfo(3_000, 0))
        val video = guide.mBinding.videoView
        // Robolectric creates no real surface, so the texture listener is called by hand to let
        // playback begin.
        video.textureView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 640, 360)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.VISIBLE, guide.mBinding.btEnterExam.visibility)
        assertEquals(View.VISIBLE, guide.mBinding.btReplay.visibility)
        tap(guide.mBinding.btReplay)
        assertEquals(View.INVISIBLE, guide.mBinding.btReplay.visibility)
        assertEquals(View.INVISIBLE, guide.mBinding.btEnterExam.visibility)
        // Replay needs the surface again before it plays.
        video.textureView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 640, 360)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CMVideoView.STATE_PLAYING, video.currentState)
        // A position under 500 ms shows that playback began again from the start.
        assertTrue(video.currentPositionWhenPlaying < 500)

        // At the second end, enter opens the waiting room.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        tap(guide.mBinding.btEnterExam)
        assertEquals(ExamWaitingActivity::class.java.name, shadowOf(guide).nextStartedActivity.component?.className)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun aMockExamSkipsStraightIntoTheExam() {
        val guide = open(1101, mock = true)
        // For a mock exam, skip leads to ExamActivity instead of the waiting room.
        click(guide.mBinding.btSkip)
        val next = shadowOf(guide).nextStartedActivity
        assertEquals(ExamActivity::class.java.name, next.component?.className)
        assertTrue(guide.isFinishing)
    }
}
