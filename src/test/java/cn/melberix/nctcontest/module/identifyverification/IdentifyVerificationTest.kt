/*
 * Exercises the identity check before an exam: the agreement screen, the face-check screen and its
 * fallbacks. Each screen is started from a plain host activity and built from the intent that
 * start recorded. Every test signs in through ExamTestSupport and fetches exam 1002 from the local
 * server. The face compare and the video upload are private methods reached by reflection, and
 * both end in a waiting-room start once the server replies. Dialog texts are read from the latest
 * dialog, so each assertion checks the dialog that the step just before it opened.
 */
package cn.melberix.nctcontest.module.identifyverification

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.module.exam.ExamTestSupport
import cn.melberix.nctcontest.module.exam.ExamTestSupport.await
import cn.melberix.nctcontest.module.exam.ExamTestSupport.click
import cn.melberix.nctcontest.module.exam.ExamWaitingActivity
import cn.melberix.nctcontest.net.bean.response.ExamInfo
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = NctApplication::class)
class IdentifyVerificationTest {
    /**
     * Used only to resolve string resources for comparison with dialog and tip texts.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The intent that [start] hands to the system from a host screen, built into its activity. */
    private fun <T : Activity> open(type: Class<T>, start: (Activity) -> Unit): T {
        // The host only receives the start call; the intent it records becomes the screen under
        // test.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        return Robolectric.buildActivity(type, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Reads from the most recently shown dialog, so it sees whichever dialog the last action
     * opened.
     */
    private fun text(id: Int) = ExamTestSupport.latestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun theAgreementOpensTheFaceCheckAndBackAsksFirst() {
        ExamTestSupport.signIn()
        val exam = ExamTestSupport.exam(1002)
        val agreement = open(IdentifyAgreementActivity::class.java) { IdentifyAgreementActivity.start(it, exam, false) }
        val page = agreement.findViewById<android.view.ViewGroup>(R.id.web_container)
        // Once the screen is set up, the agreement page sits as the single child of web_container.
        assertEquals(1, page.childCount)

        // Back asks first; going on with the check keeps the page.
        agreement.onBackPressed()
        // Back does not close the screen; it opens a reminder dialog, and the dialog's right
        // button keeps the user on the page.
        assertEquals(app.getString(R.string.real_people_identification_exit_remind), text(R.id.center_text))
        click(ExamTestSupport.latestDialog().findViewById(R.id.right_btn))
        assertFalse(agreement.isFinishing)

        // Agreeing starts the face-check screen with the same exam under KEY_CONTEST and finishes
        // the agreement screen.
        click(agreement.findViewById(R.id.btn_agree))
        val next = shadowOf(agreement).nextStartedActivity
        assertEquals(IdentifyVerificationActivity::class.java.name, next.component?.className)
        assertEquals(1002L, next.getParcelableExtra<ExamInfo>(IdentifyVerificationActivity.KEY_CONTEST)!!.examinationId)
        assertTrue(agreement.isFinishing)
    }

    @Test
    fun aMatchedFaceIsComparedOnTheServerAndLeadsToTheWaitingRoom() {
        ExamTestSupport.signIn()
        val screen = open(IdentifyVerificationActivity::class.java) {
            IdentifyVerificationActivity.start(it, ExamTestSupport.exam(1002), false)
        }
        // CameraX is left unbound here (its process-wide start outlives a test), so the frame the
        // preview would give is handed to the screen's compare step: Qiniu upload, then the server's face check.
        val compare = screen.javaClass.getDeclaredMethod("startComparePhoto", Bitmap::class.java)
        compare.isAccessible = true
        // A blank 8 by 8 bitmap is enough, since the test follows the flow through upload and the
        // server's compare, not the image content.
        compare.invoke(screen, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        await { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(ExamWaitingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        // The check screen finishes itself after starting the waiting room.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun thePromptLeftBeforeItIsReadyStaysSilent() {
        ExamTestSupport.signIn()
        // Registers the prompt's address with the media shadow as 3000 ms long, with a 500 ms
        // preparation delay, so the player is still preparing when the screen leaves the
        // foreground.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/810/identity_check.mp3"), ShadowMediaPlayer.MediaInfo(3_000, 500))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        IdentifyVerificationActivity.start(host, ExamTestSupport.exam(1002), false)
        // The screen is paused and stopped right after setup, before the prompt can be prepared.
        Robolectric.buildActivity(IdentifyVerificationActivity::class.java, shadowOf(host).nextStartedActivity).setup().pause().stop()
        // One second passes the 500 ms preparation, and the player must still not start playing
        // for a screen that has already stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The shared player is a private field of the AudioPlayerManager singleton, so it is read
        // by reflection.
        val player = AudioPlayerManager::class.java.getDeclaredField("player").apply { isAccessible = true }
        assertFalse((player.get(AudioPlayerManager.getInstance()) as MediaPlayer).isPlaying)
    }

    @Test
    fun failedFaceChecksMoveToTheRecordedVideo() {
        ExamTestSupport.signIn()
        val screen = open(IdentifyVerificationActivity::class.java) {
            IdentifyVerificationActivity.start(it, ExamTestSupport.exam(1002), false)
        }
        // No frame is a failed check: the first of the exam's two tries offers a retry.
        screen.onClick(screen.mBinding.btIdentityVerification)
        // recognitionFailTimes counts failed checks on the screen, and the dialog's confirm button
        // is the retry.
        assertEquals(1, screen.recognitionFailTimes)
        click(ExamTestSupport.latestDialog().findViewById(R.id.bt_sure))
        screen.onClick(screen.mBinding.btIdentityVerification)
        // The last one asks for a video instead, which first needs the microphone.
        assertEquals(app.getString(R.string.upload_video), text(R.id.bt_sure))
        // Accepting the video asks for the microphone, which is not granted here, so the
        // permission tip appears.
        click(ExamTestSupport.latestDialog().findViewById(R.id.bt_sure))
        assertEquals(app.getString(R.string.audio_permission_is_required_to_continue), text(R.id.tv_tips))

        // The recorded video goes to Qiniu and is saved with the exam on the server.
        val video = File(screen.filesDir, "face.mp4").apply { writeBytes(ByteArray(64)) }
        // Matched by name and its File parameter, like the compare method above.
        val upload = screen.javaClass.getDeclaredMethod("uploadVideo", File::class.java)
        upload.isAccessible = true
        upload.invoke(screen, video)
        await { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(ExamWaitingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        // The local recording is deleted once the upload has gone through.
        assertFalse(video.exists())
    }

    @Test
    fun aRefusedCameraShowsTheWayToTheSettings() {
        ExamTestSupport.signIn()
        val screen = open(IdentifyVerificationActivity::class.java) {
            IdentifyVerificationActivity.start(it, ExamTestSupport.exam(1002), false)
        }
        // Without camera permission the screen opens straight into a tip dialog.
        assertEquals(app.getString(R.string.camera_permission_is_required_to_continue), text(R.id.tv_tips))
        click(ExamTestSupport.latestDialog().findViewById(R.id.bt_cancel))
        // Cancelling the tip shows the refusal text in errorTips and hides the preview container.
        assertEquals(View.VISIBLE, screen.mBinding.errorTips.visibility)
        assertEquals(app.getString(R.string.permission_refused), screen.mBinding.errorTips.text.toString())
        assertEquals(View.GONE, screen.mBinding.pvCameraPreviewContainer.visibility)
    }
}
