/*
 * Checks the application's start-up and the splash screen's first run: the application singleton,
 * the API base address set at start, and the privacy agreement dialog. It also checks what
 * agreeing does: the agreed version is saved, the SDKs get the application context, the login
 * screen is started and the splash finishes.
 */
package cn.melberix.nctcontest

import android.view.View
import android.widget.TextView
import cn.melberix.android.account.util.PlatformConfig
import cn.melberix.android.update.MelberixUpdate
import cn.melberix.nctcontest.module.splash.SplashActivity
import cn.melberix.nctcontest.utils.SpUtils
import com.melberix.net.api.ApiManager
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The program's start: NctApplication's start-up, the splash screen and its privacy agreement. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Test
    fun splashShowsThePrivacyAgreementAndAgreeingStartsTheSdksAndSignIn() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, NctApplication.getInstance())
        // Start-up must have pointed the API client at the server address from the build
        // configuration.
        assertEquals(BuildConfig.SERVER_URL, ApiManager.BASE_URL)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The agreement is shown through the main looper, so the looper is idled before the latest
        // dialog is read.
        ShadowLooper.idleMainLooper()
        val agreement = ShadowDialog.getLatestDialog()
        assertTrue(agreement.isShowing)
        val content = agreement.findViewById<TextView>(R.id.tv_agreement_content).text.toString()
        assertTrue(content, content.contains("《用户隐私协议》") && content.contains("《个人信息保护政策》"))

        // Clicking agree posts further work, so the looper is idled again before its effects are
        // checked.
        agreement.findViewById<View>(R.id.agree_yes).performClick()
        ShadowLooper.idleMainLooper()
        // Agreeing stores the agreed version under agree_privacy_version; the empty default would
        // mean nothing was stored.
        assertEquals("1.1.0", SpUtils.getDefault().getStringWithDefault("agree_privacy_version", ""))
        assertSame(app, PlatformConfig.getContext())
        assertNotNull(MelberixUpdate.instance)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals("cn.melberix.nctcontest.module.login.ui.LoginMainActivity", next.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
