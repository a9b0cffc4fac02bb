package cn.melberix.nctcontest.module.equipmentInspection

import android.Manifest
import android.app.ActivityManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.module.exam.ExamTestSupport
import cn.melberix.nctcontest.module.exam.ExamTestSupport.click
import cn.melberix.nctcontest.module.exam.ExamWaitingActivity
import cn.melberix.nctcontest.module.mine.ui.RunningCheckActivity
import cn.melberix.nctcontest.utils.SpUtils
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = NctApplication::class)
class EquipmentInspectionActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Runs the main looper, with its clock, until [done] holds, while the server answers on its own threads. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun EquipmentInspectionActivity.page(): Fragment? = supportFragmentManager.findFragmentById(R.id.inspection_container)

    private fun EquipmentInspectionActivity.shown(id: Int) = page()?.view?.findViewById<View>(id)?.takeIf { it.isShown }

    /** The device: free memory as the memory check reads it, the microphone, and a recording that plays for a second. */
    private fun device(availableMemory: Long) {
        val info = ActivityManager.MemoryInfo().apply { availMem = availableMemory; totalMem = 8L shl 30 }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(info)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val recording = File(app.cacheDir, "microphone_inspection.m4a").absolutePath
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), ShadowMediaPlayer.MediaInfo(1000, 0))
    }

    /** Opens the check as its callers do: launched from a screen, then created from its intent. */
    private fun open(launch: (AppCompatActivity) -> Unit): EquipmentInspectionActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        launch(host)
        return Robolectric.buildActivity(EquipmentInspectionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** Camera: no permission, the page asks; declining shows its error page, and the student goes on. */
    private fun skipCamera(activity: EquipmentInspectionActivity) {
        await { activity.page() is CameraInspectionFragment }
        click(ExamTestSupport.latestDialog().findViewById(R.id.bt_sure))
        click(activity.shown(R.id.tv_next_inspection)!!)
    }

    /** Microphone: record five seconds, play it back, then the student's answer is asked. */
    private fun recordAndPlay(activity: EquipmentInspectionActivity) {
        await { activity.page() is MicrophoneInspectionFragment }
        click(activity.shown(R.id.iv_inspection_btn)!!)
        assertTrue((activity.shown(R.id.tv_microphone_countdown) as TextView).text.startsWith("正在录制"))
        await { activity.shown(R.id.tv_microphone_countdown) == null }
        click(activity.shown(R.id.iv_inspection_btn)!!)
        await { activity.shown(R.id.bt_check_success) != null }
    }

    @Test
    fun checksRunInTurnAndTheExamGoesOnToTheWaitingRoom() {
        ExamTestSupport.signIn()
        device(availableMemory = 3L shl 30)
        val activity = open { EquipmentInspectionActivity.launchExamInspection(it, ExamTestSupport.exam(1001), false) }

        // The network page checks the system, an upload and download through the server, and the memory.
        await { activity.page() is CameraInspectionFragment }
        skipCamera(activity)
        recordAndPlay(activity)
        click(activity.shown(R.id.bt_check_success)!!)
        await { activity.page() is InspectionSuccessFragment }
        // A skipped step moves on but counts as failed.
        val passed = EquipmentInspectionActivity.FLAG_NETWORK_INSPECTION or EquipmentInspectionActivity.FLAG_VOICE_INSPECTION
        assertEquals(passed, SpUtils.getDefault().getInt(EquipmentInspectionActivity.DEVICE_INSPECTION_RESULT, 0))
        await { shadowOf(activity).nextStartedActivity?.component?.className == ExamWaitingActivity::class.java.name }
    }

    @Test
    fun failedChecksOfferRetryOrNextAndTheMineCheckEndsOnTheDevicePage() {
        ExamTestSupport.signIn()
        device(availableMemory = 1L shl 30)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = open { EquipmentInspectionActivity.launchNotExamInspection(it, null, true, true) }

        // Offline and short of memory (1 of 8 GB free): both are flagged, and only retry or next is left.
        await { activity.shown(R.id.tv_next_inspection) != null }
        assertTrue(activity.shown(R.id.tv_network_inspection_tips2) != null && activity.shown(R.id.tv_memory_inspection_tips2) != null)
        assertTrue(activity.shown(R.id.tv_retry_inspection) != null)
        assertTrue(activity.page() is NetWorkInspectionFragment)
        click(activity.shown(R.id.tv_next_inspection)!!)
        skipCamera(activity)

        // Not heard: the error page names what to check, then the check is finished.
        recordAndPlay(activity)
        click(activity.shown(R.id.bt_check_fail)!!)
        assertEquals("完成检测", (activity.shown(R.id.tv_next_inspection) as TextView).text.toString())
        click(activity.shown(R.id.tv_next_inspection)!!)
        await { shadowOf(activity).nextStartedActivity?.component?.className == RunningCheckActivity::class.java.name }
        assertEquals(0, SpUtils.getDefault().getInt(EquipmentInspectionActivity.DEVICE_INSPECTION_RESULT, -1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theCurrentStepsLabelIsBlueAndALaterOneGrey() {
        ExamTestSupport.signIn()
        device(availableMemory = 3L shl 30)
        val activity = open { EquipmentInspectionActivity.launchNotExamInspection(it, null, true, false) }
        assertEquals(0xFF1A6FFF.toInt(), activity.findViewById<TextView>(R.id.textStep1).currentTextColor)
        assertEquals(0xFF8A8F99.toInt(), activity.findViewById<TextView>(R.id.textStep3).currentTextColor)
    }

    @Test
    fun leavingAsksFirstAndOnlyQuitLeaves() {
        ExamTestSupport.signIn()
        device(availableMemory = 3L shl 30)
        val activity = open { EquipmentInspectionActivity.launchNotExamInspection(it, null, true, false) }
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        click(ExamTestSupport.latestDialog().findViewById(R.id.left_btn))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // By then the device check may have reached the camera step and shown its permission tip over the ask.
        val ask = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.right_btn) != null }
        assertEquals("退出", ask.findViewById<TextView>(R.id.right_btn).text.toString())
        click(ask.findViewById(R.id.right_btn))
        assertTrue(activity.isFinishing)
    }
}
