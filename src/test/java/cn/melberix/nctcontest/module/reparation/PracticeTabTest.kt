/*
 * Checks the main screen's bottom tabs and the two lists of the practice tab, signed in through
 * TabTests against its server. shown() reads the fragment of the pager's current item, so each tab
 * click is checked by fragment type. The practice test goes from a package card to a paper,
 * answers and hands it in on ExamActivity, then reopens the scored paper from the same card. The
 * mock test opens the waiting screen from a simulation exam row. Screens started by the main
 * activity are read from its shadow and, where their content matters, built from the started
 * intent.
 */
package cn.melberix.nctcontest.module.reparation

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.melberix.nctcontest.MainActivity
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.module.exam.ExamActivity
import cn.melberix.nctcontest.module.exam.ExamCompleteActivity
import cn.melberix.nctcontest.module.exam.ViewAnswersActivity
import cn.melberix.nctcontest.module.examdetail.views.SingleOptionWebView
import cn.melberix.nctcontest.module.home.TabTests
import cn.melberix.nctcontest.module.home.ui.HomeFragment
import cn.melberix.nctcontest.module.mine.ui.MineFragment
import cn.melberix.nctcontest.module.reparation.realmock.RealMockFragment
import cn.melberix.nctcontest.module.reparation.simulation.SimulationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PracticeTabTest {
    private lateinit var screen: ActivityController<MainActivity>
    private lateinit var main: MainActivity

    @Before
    fun openMain() {
        TabTests.signIn()
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = screen.get()
    }

    /**
     * Relies on mFragmentArray being in pager order, so the current item index picks the fragment
     * on screen.
     */
    private fun shown() = main.mFragmentArray[main.mBinding.scrollViewPager.currentItem]

    @Test
    fun eachBottomTabShowsItsPage() {
        assertTrue(shown() is HomeFragment)
        TabTests.click(main.findViewById(R.id.cl_exercise))
        assertTrue(shown() is ReparationFragment)
        TabTests.click(main.findViewById(R.id.cl_me))
        assertTrue(shown() is MineFragment)
        TabTests.click(main.findViewById(R.id.cl_home_page))
        assertTrue(shown() is HomeFragment)
    }

    @Test
    fun thePracticeTabListsThePackagesAndOpensAPaper() {
        TabTests.click(main.findViewById(R.id.cl_exercise))
        val practice = shown() as ReparationFragment
        // The practice tab holds its lists as child fragments; single() fails if the simulation
        // list is missing or appears twice.
        val simulation = practice.childFragmentManager.fragments.filterIsInstance<SimulationFragment>().single()
        val packages = simulation.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The package list comes from the server, so the test waits for its one card.
        TabTests.await { packages.adapter?.itemCount == 1 }
        val card = TabTests.rows(packages).single()
        assertEquals("图形化编程练习包", card.findViewById<TextView>(R.id.text_view).text.toString())
        // Each card holds its own list of papers, read row by row.
        val papers = TabTests.rows(card.findViewById(R.id.recycler_view_package_simulation_practice))
        assertEquals(listOf("图形化编程练习卷（一）", "图形化编程练习卷（二）"), papers.map { it.findViewById<TextView>(R.id.textViewName).text.toString() })
        TabTests.click(papers[0].findViewById(R.id.textViewAccess))
        val exam = shadowOf(main).nextStartedActivity
        assertEquals(TabTests.EXAM, exam.component?.className)
        // The first paper's start button passes its package and paper ids in the intent.
        assertEquals(4001, exam.getIntExtra("package_id", 0))
        assertEquals(2002, exam.getIntExtra("paper_id", 0))

        // the paper is answered question by question (a choice, then the blank) and handed in with one left open
        val paper = Robolectric.buildActivity(ExamActivity::class.java, exam).setup().get()
        TabTests.await { TabTests.find(paper.window.decorView, SingleOptionWebView::class.java) != null }
        // Picks option "2" of the first question through the web view's callback, as a tap in the
        // page would.
        TabTests.find(paper.window.decorView, SingleOptionWebView::class.java)!!.checkedCallback("2")
        TabTests.click(paper.findViewById(R.id.header_layout))
        // Each header click moves one question on; the second question is passed without an
        // answer, which the review later shows as status 0.
        TabTests.await { paper.mViewModel.currentIndex == 1 }
        TabTests.click(paper.findViewById(R.id.header_layout))
        TabTests.await { paper.mViewModel.currentIndex == 2 }
        paper.findViewById<EditText>(R.id.tv_content).setText("40")
        TabTests.click(paper.findViewById(R.id.header_layout))
        // Clicking past the last question asks to hand in; the sure button in that dialog sends
        // the paper, and the complete screen starts later, hence the wait.
        TabTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure))
        TabTests.await { shadowOf(paper).peekNextStartedActivity() != null }
        assertEquals(ExamCompleteActivity::class.java.name, shadowOf(paper).nextStartedActivity.component?.className)

        // back on the tab, the paper's score button opens the scored paper in the review
        screen.pause().resume()
        // The rows are looked up again on each check, since the list may be rebound after the
        // reload.
        TabTests.await { TabTests.rows(card.findViewById(R.id.recycler_view_package_simulation_practice))[0].findViewById<View>(R.id.textViewScore).visibility == View.VISIBLE }
        TabTests.click(TabTests.rows(card.findViewById(R.id.recycler_view_package_simulation_practice))[0].findViewById(R.id.textViewScore))
        val review = Robolectric.buildActivity(ViewAnswersActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        TabTests.await { review.mViewModel.answers.size == 3 }
        // The choice and the blank read status 1 and the open question 0, and the blank keeps the
        // typed 40.
        assertEquals(listOf(1, 0, 1), review.mViewModel.answers.map { it.questionAnswers.answerStatus })
        assertEquals("40", review.mViewModel.answers[2].questionAnswers.questionFillList)
    }

    @Test
    fun theRealMockTabListsTheSimulationExamsAndOpensOne() {
        TabTests.click(main.findViewById(R.id.cl_exercise))
        val practice = shown() as ReparationFragment
        // This image switches the practice tab to its mock exam list.
        TabTests.click(practice.requireView().findViewById(R.id.toolssdk_ai_mode_image))
        val realMock = practice.childFragmentManager.fragments.filterIsInstance<RealMockFragment>().single()
        val exams = realMock.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TabTests.await { exams.adapter?.itemCount == 1 }
        val row = TabTests.rows(exams).single()
        assertEquals("图形化编程真题模考", row.findViewById<TextView>(R.id.item_date).text.toString())
        assertEquals("全真模拟", row.findViewById<TextView>(R.id.item_tag).text.toString())
        TabTests.inspected(1)
        TabTests.click(row)
        // The row may start its screen only after a delay, so the test waits with peek, which
        // leaves the intent in place for the next line to take.
        TabTests.await { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(TabTests.WAITING, shadowOf(main).nextStartedActivity.component?.className)
    }
}
