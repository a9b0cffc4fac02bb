/*
 * Drives the home tab of the main screen under Robolectric against the local server that TabTests
 * starts, with a student signed in before each test. openHome builds MainActivity, waits until the
 * home list's adapter holds three exams and lays the rows out, so every test reads the same three
 * rows by index. tap clears the toast and started-screen records before each click, so its result
 * reflects only that tap. The routing test depends on this, since the stored inspection time and
 * the exam's state on the server change between its taps.
 */
package cn.melberix.nctcontest.module.home

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.melberix.nctcontest.MainActivity
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.module.home.adapter.HomeBannerAdapter
import cn.melberix.nctcontest.module.home.ui.ContestDetailActivity
import cn.melberix.nctcontest.module.home.ui.HomeFragment
import cn.melberix.nctcontest.module.home.ui.WebActivity
import cn.melberix.nctcontest.net.api.StudentRequest
import cn.melberix.nctcontest.net.bean.request.SubmitPaperRequest
import cn.melberix.nctcontest.net.bean.response.BannerInfo
import cn.melberix.nctcontest.net.bean.response.ExamInfo
import com.google.gson.Gson
import com.melberix.net.retrofit.ServiceCache
import com.youth.banner.Banner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    /**
     * Built fresh by openHome for each test; its first fragment slot holds the HomeFragment whose
     * list and banner the tests read.
     */
    private lateinit var main: MainActivity
    /**
     * The laid-out row views in adapter order, so indexes 0, 1 and 2 are the three exams whose
     * titles the listing test checks.
     */
    private lateinit var rows: List<android.view.View>

    @Before
    fun openHome() {
        // Runs before the activity is built, because the home screen loads its banners and exams
        // with the signed-in session as it starts.
        TabTests.signIn()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = (main.mFragmentArray[0] as HomeFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The exams arrive asynchronously; await pumps the main looper until all three are bound,
        // or fails after ten seconds.
        TabTests.await { list.adapter?.itemCount == 3 }
        rows = TabTests.rows(list)
    }

    /** Taps an exam of the list and returns the screen it opened, if any. */
    private fun tap(row: Int): Intent? {
        // Both records are cleared so that a toast or screen left by an earlier tap can neither
        // end the wait below nor be returned as this tap's result.
        ShadowToast.reset()
        shadowOf(main).clearNextStartedActivities()
        TabTests.click(rows[row])
        // Waits at most 1500 ms for a started screen or a toast; a tap that only plays a voice
        // prompt gives neither, so the wait runs out and null is returned.
        TabTests.await(1500) { shadowOf(main).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null }
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun aBannerWithoutItsImageBindsAnEmptyPage() {
        // A BannerInfo parsed from JSON that sets only bannerUrl has no image, and binding it must
        // leave the ImageView without a drawable rather than fail.
        val adapter = HomeBannerAdapter(null)
        val holder = adapter.onCreateHolder(android.widget.FrameLayout(main), 0)
        adapter.onBindView(holder, Gson().fromJson("{\"bannerUrl\":\"https://example.com\"}", BannerInfo::class.java), 0, 1)
        assertNull(holder.imageView.drawable)
    }

    @Test
    fun homeListsTheStandInsBannersAndExamsWithTheirStatuses() {
        val home = main.mFragmentArray[0] as HomeFragment
        // realCount is the number of banner data items, here the two that the server returns.
        assertEquals(2, home.requireView().findViewById<Banner<*, *>>(R.id.banner).adapter.realCount)
        assertEquals(listOf("图形化编程能力测评（正式）", "Python 编程测评（明日开考）", "图形化编程测评（已结束）"),
            rows.map { it.findViewById<TextView>(R.id.item_date).text.toString() })
        // Each status icon is compared by the resource it was created from, in the same row order
        // as the titles: in progress, not yet open, ended.
        assertEquals(listOf(R.drawable.ic_exam_status_ing, R.drawable.ic_exam_status_pre, R.drawable.ic_exam_status_end),
            rows.map { shadowOf(it.findViewById<ImageView>(R.id.item_iv).drawable).createdFromResId })
    }

    @Test
    fun aTapRoutesTheExamByItsStatusAndTheLastDeviceInspection() {
        // inspected stores the last successful inspection time, with null stored as 0. Null and 4
        // days ago both send the in-progress exam to the inspection screen, while 3 days ago lets
        // it through to the waiting room.
        TabTests.inspected(null)
        assertEquals(TabTests.INSPECTION, tap(0)?.component?.className)
        TabTests.inspected(4)
        assertEquals(TabTests.INSPECTION, tap(0)?.component?.className)
        TabTests.inspected(3)
        val waiting = tap(0)!!
        assertEquals(TabTests.WAITING, waiting.component?.className)
        // The waiting room gets the tapped exam as the contest extra, and 1001 is the id of the
        // first row.
        assertEquals(1001L, waiting.getParcelableExtra<ExamInfo>("contest")!!.examinationId)

        assertNull(tap(1)) // not open yet: a voice prompt only
        // The ended exam also opens nothing, and it shows a toast.
        assertNull(tap(2))
        assertEquals("考试已结束", ShadowToast.getTextOfLatestToast())

        // Starting and then submitting exam 1001 through the API changes its state on the server.
        // The next taps reflect it: once started, the row opens the exam itself; once submitted,
        // it opens nothing and shows a toast.
        val api = ServiceCache.getService(StudentRequest::class.java)
        runBlocking { api.startExam(1001) }
        assertEquals(TabTests.EXAM, tap(0)?.component?.className)
        runBlocking { api.submitPaper(SubmitPaperRequest(1001)) }
        assertNull(tap(0))
        assertEquals("你已完成本场考试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theExamDetailLabelsItsButtonByTheStatusAndOpensTheExam() {
        val exam = TabTests.exam(1001)
        val detail = Robolectric.buildActivity(ContestDetailActivity::class.java,
            Intent().putExtra(ContestDetailActivity.KEY_CONTEST, exam)).setup().get()
        val button = detail.findViewById<TextView>(R.id.title_text_2)
        // The label is awaited because the detail screen sets it after its own asynchronous work.
        TabTests.await { button.text == "进入考试" }
        // A one-day-old inspection is recent enough, so the button leads to the waiting room
        // rather than the inspection screen.
        TabTests.inspected(1)
        TabTests.click(button)
        TabTests.await { shadowOf(detail).peekNextStartedActivity() != null }
        assertEquals(TabTests.WAITING, shadowOf(detail).nextStartedActivity.component?.className)
    }

    @Test
    fun theWebPageOpensHttpLinksOnly() {
        // The url parameter decodes to an ftp link, which is refused with a toast and starts no
        // screen.
        WebActivity.start(main, Uri.parse("nativeapp://browser?url=ftp%3A%2F%2Fx"), null, 0L, false)
        assertEquals("链接无效，无法打开", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        val page = TabTests.url("/files/pages/faq.html")
        // An http page of the local server, percent-encoded into the url parameter, is passed on,
        // and the WebActivity built from the started intent loads exactly that address.
        WebActivity.start(main, Uri.parse("nativeapp://browser?url=" + Uri.encode(page)), "token", 10001L, false)
        val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(page, TabTests.loadedUrl(web))
    }
}
