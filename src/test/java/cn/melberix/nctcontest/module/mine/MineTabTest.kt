/*
 * Drives the "mine" tab of the main screen and the screens it opens, against the server that the
 * shared TabTests helpers talk to. Each test starts signed in, with no device inspection saved, on
 * the main screen switched to the third tab, whose fragment view is kept in mine. Tests click rows
 * and then read the intent the main activity started, building that activity from the intent when
 * its own content is checked. Waits go through TabTests.await, since lists, sizes and toasts
 * appear only after a server answer or background work.
 */
package cn.melberix.nctcontest.module.mine

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.melberix.nctcontest.MainActivity
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.module.home.TabTests
import cn.melberix.nctcontest.module.mine.ui.AchievementCertificateQueryActivity
import cn.melberix.nctcontest.module.mine.ui.AdmissionTicketQueryActivity
import cn.melberix.nctcontest.module.mine.ui.MineFragment
import cn.melberix.nctcontest.module.examdetail.views.NemoQuestionView
import cn.melberix.nctcontest.module.mine.ui.QRCodeActivity
import cn.melberix.nctcontest.module.mine.ui.QuestionPreviewActivity
import cn.melberix.nctcontest.module.nemo.ExamNemoFragment
import cn.melberix.nctcontest.module.mine.ui.RunningCheckActivity
import cn.melberix.nctcontest.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.king.zxing.CaptureFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    /**
     * Kept so a test can pause and resume the main screen, which makes the tab refresh its rows.
     */
    private lateinit var screen: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var mine: View

    @Before
    fun openMine() {
        TabTests.signIn()
        // A saved inspection time of 0 makes every test begin as if the device was never
        // inspected, which the running-check row depends on.
        SpUtils.getDefault().putLong("device_inspection_time", 0L)
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = screen.get()
        TabTests.click(main.findViewById(R.id.cl_me))
        // Index 2 of the main screen's fragment array is the tab just clicked; requireView throws
        // if that tab's view has not been created yet.
        mine = (main.mFragmentArray[2] as MineFragment).requireView()
    }

    /**
     * Clicks the sure button of the newest dialog and returns that dialog; it must come right
     * after the click that opened the dialog, or it acts on an older dialog or on null.
     */
    private fun confirm(): Dialog {
        val pop = ShadowDialog.getLatestDialog()
        TabTests.click(pop.findViewById(R.id.bt_sure))
        return pop
    }

    @Test
    fun mineShowsTheStudentAndItsMenuAndSigningOutGoesToLogin() {
        assertEquals("张小明", mine.findViewById<TextView>(R.id.phone_text).text.toString())
        val menu = mine.findViewById<ViewGroup>(R.id.ll_menu_layout)
        // The menu is filled from the server, so the test waits for its two rows before reading
        // the first row's title.
        TabTests.await { menu.childCount == 2 }
        assertEquals("考试须知", menu.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())

        TabTests.click(menu.getChildAt(0))
        val notice = shadowOf(main).nextStartedActivity
        assertEquals(AdmissionTicketQueryActivity::class.java.name, notice.component?.className)
        // The notice screen is built from the started intent and checked for the address its page
        // loaded.
        val page = Robolectric.buildActivity(AdmissionTicketQueryActivity::class.java, notice).setup().get()
        assertEquals(TabTests.url("/files/pages/exam-notice.html"), TabTests.loadedUrl(page))
        // Given the same intent, the certificate screen loads the same page, so both screens take
        // the address from the intent.
        val certificates = Robolectric.buildActivity(AchievementCertificateQueryActivity::class.java, notice).setup().get()
        assertEquals(TabTests.url("/files/pages/exam-notice.html"), TabTests.loadedUrl(certificates))

        TabTests.click(mine.findViewById(R.id.logout_setting_item))
        // Signing out goes through the confirm dialog; after it the session is gone and the login
        // screen has been started.
        confirm()
        assertFalse(AccountSession.isLoggedIn())
        assertEquals("cn.melberix.nctcontest.module.login.ui.LoginMainActivity", shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun theCacheIsClearedAndTheScanAndRunningCheckOpen() {
        // 300 KB at the top of the cache and 1 MB in a folder
        File(main.cacheDir, "top.bin").writeBytes(ByteArray(300 * 1024))
        File(main.cacheDir, "folder").apply { mkdirs() }.resolve("inner.bin").writeBytes(ByteArray(1024 * 1024))
        // Pausing and resuming makes the tab measure the cache again, now with the files just
        // written.
        screen.pause().resume()
        val cache = mine.findViewById<ViewGroup>(R.id.menu_layout).getChildAt(3)
        // Child 3 of menu_layout is the cache row; 307,200 + 1,048,576 = 1,355,776 bytes, which is
        // 1.2929 times 1,048,576, so the row reads 1.29MB, counting the file inside the folder
        // too.
        TabTests.await(orAfterMs = 2000) { cache.findViewById<TextView>(R.id.item_bar_des).text == "1.29MB" }
        assertEquals("1.29MB", cache.findViewById<TextView>(R.id.item_bar_des).text.toString())
        TabTests.click(cache)
        confirm()
        // The toast appears only once clearing has finished, so the test waits for it before
        // reading it.
        TabTests.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast())

        TabTests.click(mine.findViewById(R.id.about_setting_item))
        assertEquals(QRCodeActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        // no inspection yet: the row asks for one and opens the inspection outside an exam
        val check = mine.findViewById<View>(R.id.item_mine)
        assertEquals(View.VISIBLE, check.findViewById<View>(R.id.subtitleText).visibility)
        TabTests.click(check)
        assertEquals(TabTests.INSPECTION, shadowOf(main).nextStartedActivity.component?.className)
        // Saving the current time as the inspection time and resuming hides the row's prompt, and
        // the same row then opens the running check instead.
        SpUtils.getDefault().putLong("device_inspection_time", System.currentTimeMillis())
        screen.pause().resume()
        TabTests.await { check.findViewById<View>(R.id.subtitleText).visibility == View.GONE }
        TabTests.click(check)
        assertEquals(RunningCheckActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun theRunningCheckShowsTheDeviceAndTheLastInspection() {
        // A saved non-zero time gives the page an earlier inspection to show after its label.
        SpUtils.getDefault().putLong("device_inspection_time", 1_700_000_000_000L)
        val page = Robolectric.buildActivity(RunningCheckActivity::class.java).setup().get()
        assertTrue(page.findViewById<TextView>(R.id.mScrollView).text.startsWith("上次检测时间："))
        TabTests.click(page.findViewById(R.id.btnRefresh))
        assertEquals(TabTests.INSPECTION, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun aScannedQuestionCodeOpensItsPreviewAndAnyOtherCodeShowsTheError() {
        // The scan screen's camera fragment needs the camera permission granted before the screen
        // is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val question = TabTests.url("/nct-student-api/app/question/getScanQuestionInfo?questionId=3004")
        val scan = Robolectric.buildActivity(QRCodeActivity::class.java).setup().get()
        // Scanning a question address starts the preview with that address as request_url and
        // finishes the scan screen.
        scan(scan, question)
        val preview = shadowOf(scan).nextStartedActivity
        assertEquals("cn.melberix.nctcontest.module.mine.ui.QuestionPreviewActivity", preview.component?.className)
        assertEquals(question, preview.getStringExtra("request_url"))
        assertTrue(scan.isFinishing)

        // the block-coding question's editor button opens its starting work in the editor
        val page = Robolectric.buildActivity(QuestionPreviewActivity::class.java, preview).setup().get()
        // The preview adds its question view only after the server answers, so the test waits
        // until a NemoQuestionView is in the window.
        TabTests.await { TabTests.find(page.window.decorView, NemoQuestionView::class.java) != null }
        TabTests.click(TabTests.find(page.window.decorView, NemoQuestionView::class.java)!!.findViewById(R.id.to_nemo))
        TabTests.await { page.supportFragmentManager.findFragmentById(R.id.frameLayout) is ExamNemoFragment }

        val other = Robolectric.buildActivity(QRCodeActivity::class.java).setup().get()
        // An address that is not a question's leaves the scan screen open with its close button
        // shown and starts nothing.
        scan(other, "https://example.com/anything")
        assertEquals(View.VISIBLE, other.findViewById<View>(R.id.bt_close).visibility)
        assertEquals(null, shadowOf(other).nextStartedActivity)
    }

    @Test
    fun aQuestionAddressWithoutSchemeShowsThePreviewError() {
        // The address has no scheme, so the preview cannot request it and shows its error group
        // instead.
        val intent = Intent(main, QuestionPreviewActivity::class.java).putExtra(QuestionPreviewActivity.PARAMS_REQUEST_URL,
            "example.com/nct-student-api/app/question/getScanQuestionInfo?questionId=3004")
        val page = Robolectric.buildActivity(QuestionPreviewActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, page.mBinding.groupError.visibility)
    }

    /** Hands the camera a frame that shows [text] as a QR code. */
    private fun scan(page: QRCodeActivity, text: String) {
        // Encodes the text into a 300 by 300 bit matrix, one bit per pixel of the frame.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        // Builds a grey frame row by row: index i is pixel x = i % 300, y = i / 300, so index 301
        // is (1, 1); dark modules become 0 and light ones 255.
        val frame = ByteArray(300 * 300) { if (matrix.get(it % 300, it / 300)) 0 else 255.toByte() }
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<CaptureFragment>().first()
        // Feeds the frame straight to the camera scan of the screen's CaptureFragment, as a 300 by
        // 300 frame.
        fragment.getCameraScan().onFrame(frame, 300, 300)
        // Either outcome ends the wait: a question address finishes the screen, and any other
        // shows the close button.
        TabTests.await { page.isFinishing || page.findViewById<View>(R.id.bt_close).visibility == View.VISIBLE }
    }
}
