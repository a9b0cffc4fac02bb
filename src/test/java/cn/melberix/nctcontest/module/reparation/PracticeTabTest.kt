package cn.melberix.nctcontest.module.reparation

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.melberix.nctcontest.MainActivity
import cn.melberix.nctcontest.R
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

@RunWith(RobolectricTestRunner::class)
class PracticeTabTest {
    private lateinit var main: MainActivity

    @Before
    fun openMain() {
        TabTests.signIn()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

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
        val simulation = practice.childFragmentManager.fragments.filterIsInstance<SimulationFragment>().single()
        val packages = simulation.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TabTests.await { packages.adapter?.itemCount == 1 }
        val card = TabTests.rows(packages).single()
        assertEquals("图形化编程练习包", card.findViewById<TextView>(R.id.text_view).text.toString())
        val papers = TabTests.rows(card.findViewById(R.id.recycler_view_package_simulation_practice))
        assertEquals(listOf("图形化编程练习卷（一）", "图形化编程练习卷（二）"), papers.map { it.findViewById<TextView>(R.id.textViewName).text.toString() })
        TabTests.click(papers[0].findViewById(R.id.textViewAccess))
        val exam = shadowOf(main).nextStartedActivity
        assertEquals(TabTests.EXAM, exam.component?.className)
        assertEquals(4001, exam.getIntExtra("package_id", 0))
        assertEquals(2002, exam.getIntExtra("paper_id", 0))
    }

    @Test
    fun theRealMockTabListsTheSimulationExamsAndOpensOne() {
        TabTests.click(main.findViewById(R.id.cl_exercise))
        val practice = shown() as ReparationFragment
        TabTests.click(practice.requireView().findViewById(R.id.toolssdk_ai_mode_image))
        val realMock = practice.childFragmentManager.fragments.filterIsInstance<RealMockFragment>().single()
        val exams = realMock.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TabTests.await { exams.adapter?.itemCount == 1 }
        val row = TabTests.rows(exams).single()
        assertEquals("图形化编程真题模考", row.findViewById<TextView>(R.id.item_date).text.toString())
        assertEquals("全真模拟", row.findViewById<TextView>(R.id.item_tag).text.toString())
        TabTests.inspected(1)
        TabTests.click(row)
        TabTests.await { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(TabTests.WAITING, shadowOf(main).nextStartedActivity.component?.className)
    }
}
