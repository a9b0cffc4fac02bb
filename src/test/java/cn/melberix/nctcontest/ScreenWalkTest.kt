/*
 * Walks a fresh start from the splash screen's agreement dialog, through password sign-in, to each
 * main tab, using only touches sent through the window. touch checks that a control is shown, has
 * a size and fits inside the 720x1480 px screen. It then dispatches a down/up pair at the
 * control's centre to the root view and requires that the control itself receives it, so a view
 * drawn over it fails the test. Each later screen is opened from the intent the previous screen
 * started, through the sign-in test helpers.
 */
package cn.melberix.nctcontest

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import cn.melberix.nctcontest.module.login.SignInTestSupport.fragment
import cn.melberix.nctcontest.module.login.SignInTestSupport.freshStart
import cn.melberix.nctcontest.module.login.SignInTestSupport.idle
import cn.melberix.nctcontest.module.login.SignInTestSupport.next
import cn.melberix.nctcontest.module.login.SignInTestSupport.open
import cn.melberix.nctcontest.module.login.SignInTestSupport.type
import cn.melberix.nctcontest.module.login.ui.LoginByPasswordFragment
import cn.melberix.nctcontest.module.login.ui.LoginMainActivity
import cn.melberix.nctcontest.module.splash.SplashActivity
import cn.melberix.nctcontest.utils.ClickUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The way in from the first screen, by touch, on a 360 x 740 dp phone: each control on it is shown, on the screen and reached. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xhdpi")
class ScreenWalkTest {

    /** A real touch (down, up) at the view's centre, sent to its window's root view, which must reach the view itself. */
    private fun touch(view: View) {
        // past the tab bar's double-tap guard (SystemClock), which outlives a test
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1L)
        // Runs every main-looper task due within the next second, so posted layout or dialog work
        // is done before the view is measured and located.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Assertion messages use the view's resource entry name; a view with no id, or an id not
        // from resources, makes the lookup throw, and its class name is used instead.
        val name = try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { view.javaClass.simpleName }
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        assertTrue("$name is not shown", view.isShown)
        assertTrue("$name is ${view.width}x${view.height} px", view.width > 0 && view.height > 0)
        // At xhdpi one dp is two pixels, so the 360x740 dp qualifier gives the 720x1480 px bounds;
        // the view's whole rectangle must lie inside them.
        assertTrue("$name lies at [${at[0]},${at[1]} ${view.width}x${view.height}], off the 720x1480 screen",
            at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= 720 && at[1] + view.height <= 1480)
        var reached = false
        // The listener only records that the event got this far and returns false, so the view
        // still handles the touch itself and its click fires on the up.
        view.setOnTouchListener { _, _ -> reached = true; false }
        val root = view.rootView
        val rootAt = IntArray(2).also { root.getLocationOnScreen(it) }
        // Event coordinates are relative to the root view, so the root's screen offset is
        // subtracted from the view's centre; e.g. a 200x100 px view at [260,700] under a root at
        // [0,0] is touched at (360, 750).
        val x = at[0] + view.width / 2f - rootAt[0]
        val y = at[1] + view.height / 2f - rootAt[1]
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events share one down time, as one gesture; sent to the root, they take the
            // hierarchy's normal dispatch, so a view covering the centre gets them first.
            root.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0))
        }
        view.setOnTouchListener(null)
        assertTrue("a touch at the centre of $name did not reach it (covered?)", reached)
        // Lets the click's results, such as a started activity or a shown dialog, run before the
        // caller looks for them.
        idle()
    }

    @Test
    fun fromTheSplashThroughSignInToEachTabByTouch() {
        freshStart()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The agreement dialog is posted, so the splash is idled before the latest dialog is read.
        idle()
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.agree_yes))

        // next gives the intent the splash started once the agreement was accepted; it must name
        // the login screen.
        val intent = next(splash)
        assertEquals(LoginMainActivity::class.java.name, intent.component!!.className)
        val login = open<LoginMainActivity>(intent)
        // The password page is a fragment inside the login activity; its binding is read once the
        // activity is open.
        val page = fragment<LoginByPasswordFragment>(login).binding!!
        touch(page.accountInput)
        type(page.accountInput, "13800000001")
        touch(page.passwordInput)
        type(page.passwordInput, "abc12345")
        touch(page.passwordVisibleCheck)
        assertTrue("the privacy box is ticked", page.passwordVisibleCheck.isChecked)
        touch(page.loginButtonText)

        val start = next(login)
        assertEquals(MainActivity::class.java.name, start.component!!.className)
        val main = open<MainActivity>(start)
        // The tab ids are listed in the order of main.mFragmentArray, so touching the tab at index
        // i must show the fragment at index i at the left edge and the full 720 px width.
        val tabs = listOf(R.id.cl_home_page, R.id.cl_exercise, R.id.cl_me)
        for ((index, tab) in tabs.withIndex()) {
            touch(main.findViewById(tab))
            val shown = main.mFragmentArray.get(index).requireView()
            val at = IntArray(2).also { shown.getLocationOnScreen(it) }
            assertTrue("tab $index shows its page at [${at[0]},${at[1]} ${shown.width}x${shown.height}]",
                shown.isShown && at[0] == 0 && shown.width == 720 && shown.height > 0)
        }
    }
}
