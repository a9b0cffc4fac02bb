/*
 * Tests two screen bases under Robolectric: ViewBindingActivity, and BaseLoadingFragment with its
 * LoadLayout. Small subclasses give each base the hooks it asks for and count the calls, and the
 * tests read those counts and the layout's state after driving the screen. The activity test posts
 * a login-failure event on LiveEventBus and idles the main looper before reading the count. The
 * fragment test moves the layout through the loading, content, failed and no-network states, then
 * presses the header's back button.
 */
package com.melberix.base

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melberix.base.common.BaseLoadingFragment
import com.melberix.base.common.ViewBindingActivity
import com.melberix.base.ui.loadlayout.LoadLayout
import com.melberix.net.base.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreenBasesTest {

    /**
     * Minimal binding whose root is the FrameLayout it is given. The page's binding factory builds
     * it around a fresh FrameLayout.
     */
    class PageBinding(private val root: FrameLayout) : ViewBinding {
        override fun getRoot() = root
    }

    class PageViewModel : BaseViewModel()

    /**
     * The lambda handed to the base builds the binding from the page's context. The counters
     * record whether initData ran and how often the login status changed.
     */
    class Page : ViewBindingActivity<PageBinding, PageViewModel>({ PageBinding(FrameLayout(it.context)) }) {
        var loginChanges = 0
        var initialised = false

        override fun initData() {
            initialised = true
        }

        override fun onLoginStatueChanged() {
            loginChanges++
        }
    }

    /**
     * Asks for a header and supplies a lazily made TextView as its content. The loads counter
     * counts loadData calls made by retries; the other hooks do nothing.
     */
    class LoadingPage : BaseLoadingFragment<BaseViewModel>() {
        var loads = 0
        private val content by lazy { TextView(requireContext()).apply { text = "content" } }

        override fun hasHeader() = true
        override fun getContentView(): View = content
        override fun loadData() {
            loads++
        }

        override fun initData(savedInstanceState: Bundle?) {}
        override fun initView() {}
        override fun lazyLoad() {}
    }

    @Test
    fun viewBindingPageGetsItsViewModelAndHearsLoginLoss() {
        val page = Robolectric.buildActivity(Page::class.java).setup().get()
        // The binding's root must be the first child of android.R.id.content, and initData must
        // have run with a view model of the declared type.
        assertSame(page.mBinding.root, page.findViewById<FrameLayout>(android.R.id.content).getChildAt(0))
        assertTrue(page.initialised && page.mViewModel is PageViewModel)
        // what NctBaseRequest posts when the server rejects the session
        LiveEventBus.get("LOGIN_STATUS_FAILED", String::class.java).post("")
        // The looper is idled so the posted event reaches the page before the count is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, page.loginChanges)
    }

    @Test
    fun loadingPageSwitchesStatesAndRetries() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = LoadingPage()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val layout = page.requireView().findViewById<LoadLayout>(R.id.content_view)
        // Right after the fragment is attached, the layout is in state 1 and the loading view is
        // its child.
        assertEquals(1, layout.state)
        assertTrue(layout.loadingView.parent === layout)

        page.showContent()
        // showContent moves the layout to state 2 and detaches the loading view.
        assertTrue(layout.state == 2 && layout.loadingView.parent == null)

        page.showLoadFailed()
        // While online, pressing the failed view's retry button calls loadData once and puts the
        // layout back in state 1.
        layout.failedView.findViewById<View>(R.id.baseErrorBtn).performClick()
        assertEquals(1, page.loads)
        assertEquals(1, layout.state)

        // offline: the no-network page, whose retry only tells the user
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With a null active network, showLoadFailed does not attach failedView. The baseErrorBtn
        // found through the whole layout belongs to the page shown instead, so loads stays at 1
        // and toast_tv carries the network-unavailable string.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        page.showLoadFailed()
        assertTrue(layout.failedView.parent == null)
        layout.findViewById<View>(R.id.baseErrorBtn).performClick()
        assertEquals(1, page.loads)
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_tv)
        assertEquals(activity.getString(R.string.base_network_unavailable), toast.text.toString())

        // the header's back button closes the screen
        page.requireView().findViewById<View>(R.id.header_back_btn).performClick()
        assertTrue(activity.isFinishing)
    }
}
