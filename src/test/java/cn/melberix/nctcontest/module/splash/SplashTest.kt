/*
 * Checks where the splash screen leads. One test stores a real sign-in through AccountManager
 * before the splash is built, presses the agree button in the splash dialog and expects
 * MainActivity. The other opens the splash with a deep link while it is not the task root and
 * expects LoginMainActivity without any dialog being pressed. In both, the splash must be
 * finishing after it starts the next screen.
 */
package cn.melberix.nctcontest.module.splash

import android.content.Intent
import android.net.Uri
import android.view.View
import cn.melberix.nctcontest.MainActivity
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountManager
import cn.melberix.nctcontest.module.login.SignInTestSupport
import cn.melberix.nctcontest.module.login.SignInTestSupport.await
import cn.melberix.nctcontest.module.login.SignInTestSupport.click
import cn.melberix.nctcontest.module.login.SignInTestSupport.next
import cn.melberix.nctcontest.module.login.ui.LoginMainActivity
import cn.melberix.nctcontest.net.bean.request.LoginByPasswordRequest
import cn.melberix.nctcontest.net.request.AccountRequest
import com.melberix.net.retrofit.ServiceCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Before
    fun setUp() = SignInTestSupport.freshStart()

    @Test
    fun agreeingWithASavedSessionGoesHome() {
        val login = runBlocking {
            ServiceCache.getService(AccountRequest::class.java).loginByPassword(
                LoginByPasswordRequest("13800000001", "abc12345", "nct-staff", "nct_id", "password", 101))
        }
        // The session is saved before the splash is built, so it is already in place when the
        // splash runs its setup.
        AccountManager.onLoginSuccess(login.data!!)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // await hands back the agree button once the latest dialog exists and contains it, and
        // click then presses that button.
        click(await { SignInTestSupport.dialog()?.findViewById<View>(R.id.agree_yes) })
        assertEquals(MainActivity::class.java.name, next(splash).component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aLinkOpenedWhileTheAppRunsGoesToTheRouter() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("melberix://rocket/login"))
        val controller = Robolectric.buildActivity(SplashActivity::class.java, intent)
        // setIsTaskRoot is set on the shadow before setup runs the lifecycle, so the splash starts
        // up as one opened on top of an existing task.
        shadowOf(controller.get()).setIsTaskRoot(false)
        val splash = controller.setup().get()
        // Nothing is clicked here: the link alone sends the splash on to the sign-in screen.
        assertEquals(LoginMainActivity::class.java.name, next(splash).component!!.className)
        assertTrue(splash.isFinishing)
    }
}
