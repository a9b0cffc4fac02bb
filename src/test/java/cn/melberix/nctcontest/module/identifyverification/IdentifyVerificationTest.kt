package cn.melberix.nctcontest.module.identifyverification

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import androidx.camera.lifecycle.ProcessCameraProvider
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.View
import android.widget.TextView
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.module.exam.ExamTestSupport
import cn.melberix.nctcontest.module.exam.ExamTestSupport.await
import cn.melberix.nctcontest.module.exam.ExamTestSupport.click
import cn.melberix.nctcontest.module.exam.ExamWaitingActivity
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = NctApplication::class)
class IdentifyVerificationTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** CameraX keeps one provider per process; the next test's application starts its own. */
    @After
    fun shutDownTheCamera() {
        ProcessCameraProvider.shutdown()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The intent that [start] hands to the system from a host screen, built into its activity. */
    private fun <T : Activity> open(type: Class<T>, start: (Activity) -> Unit): T {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        return Robolectric.buildActivity(type, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** A front camera on Robolectric's camera service, the one the face check binds. */
    private fun frontCamera() {
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(camera).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("1", camera)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true)
    }

    private fun text(id: Int) = ExamTestSupport.latestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun theAgreementOpensTheFaceCheckAndBackAsksFirst() {
        ExamTestSupport.signIn()
        val exam = ExamTestSupport.exam(1002)
        val agreement = open(IdentifyAgreementActivity::class.java) { IdentifyAgreementActivity.start(it, exam, false) }
        val page = agreement.findViewById<android.view.ViewGroup>(R.id.web_container)
        assertEquals(1, page.childCount)

        // Back asks first; going on with the check keeps the page.
        agreement.onBackPressed()
        assertEquals(app.getString(R.string.real_people_identification_exit_remind), text(R.id.center_text))
        click(ExamTestSupport.latestDialog().findViewById(R.id.right_btn))
        assertFalse(agreement.isFinishing)

        click(agreement.findViewById(R.id.btn_agree))
        val next = shadowOf(agreement).nextStartedActivity
        assertEquals(IdentifyVerificationActivity::class.java.name, next.component?.className)
        assertEquals(1002L, next.getParcelableExtra<ExamInfo>(IdentifyVerificationActivity.KEY_CONTEST)!!.examinationId)
        assertTrue(agreement.isFinishing)
    }

    @Test
    fun aMatchedFaceIsComparedOnTheServerAndLeadsToTheWaitingRoom() {
        ExamTestSupport.signIn()
        frontCamera()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val screen = open(IdentifyVerificationActivity::class.java) {
            IdentifyVerificationActivity.start(it, ExamTestSupport.exam(1002), false)
        }
        assertEquals(View.VISIBLE, screen.mBinding.pvCameraPreview.visibility)
        // Robolectric's camera gives no frame, so the frame the preview would give is handed to the
        // screen's compare step: Qiniu upload, then the server's face check.
        val compare = screen.javaClass.getDeclaredMethod("startComparePhoto", Bitmap::class.java)
        compare.isAccessible = true
        compare.invoke(screen, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        await { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(ExamWaitingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun failedFaceChecksMoveToTheRecordedVideo() {
        ExamTestSupport.signIn()
        frontCamera()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val screen = open(IdentifyVerificationActivity::class.java) {
            IdentifyVerificationActivity.start(it, ExamTestSupport.exam(1002), false)
        }
        // No frame is a failed check: the first of the exam's two tries offers a retry.
        click(screen.mBinding.btIdentityVerification)
        assertEquals(1, screen.recognitionFailTimes)
        click(ExamTestSupport.latestDialog().findViewById(R.id.bt_sure))
        click(screen.mBinding.btIdentityVerification)
        // The last one asks for a video instead.
        assertEquals(app.getString(R.string.upload_video), text(R.id.bt_sure))
        click(ExamTestSupport.latestDialog().findViewById(R.id.bt_sure))
        assertEquals(app.getString(R.string.start_recording), screen.mBinding.btIdentityVerification.text.toString())

        // The recorded video goes to Qiniu and is saved with the exam on the server.
        val video = File(screen.filesDir, "face.mp4").apply { writeBytes(ByteArray(64)) }
        val upload = screen.javaClass.getDeclaredMethod("uploadVideo", File::class.java)
        upload.isAccessible = true
        upload.invoke(screen, video)
        await { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(ExamWaitingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertFalse(video.exists())
    }

    @Test
    fun aRefusedCameraShowsTheWayToTheSettings() {
        ExamTestSupport.signIn()
        val screen = open(IdentifyVerificationActivity::class.java) {
            IdentifyVerificationActivity.start(it, ExamTestSupport.exam(1002), false)
        }
        assertEquals(app.getString(R.string.camera_permission_is_required_to_continue), text(R.id.tv_tips))
        click(ExamTestSupport.latestDialog().findViewById(R.id.bt_cancel))
        assertEquals(View.VISIBLE, screen.mBinding.errorTips.visibility)
        assertEquals(app.getString(R.string.permission_refused), screen.mBinding.errorTips.text.toString())
        assertEquals(View.GONE, screen.mBinding.pvCameraPreviewContainer.visibility)
    }
}
