/*
 * Tests the deep-link router against a plain AppCompatActivity, reading each result as the class
 * name of the next activity it started. The instance init clears the login and moves the shadow
 * clock past every earlier test. opened adds one second before each route, so ordinary calls are
 * never quick repeats. The tests cover the login flags with and without a saved session, foreign
 * schemes and hosts, the repeat filter and the video route.
 */
package cn.melberix.nctcontest.router

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.common.ui.GeneralWebPage
import cn.melberix.nctcontest.net.bean.response.AccountLoginData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Deep links: melberix://rocket/<path> with the login flags, and a quick repeat of one path. */
@RunWith(RobolectricTestRunner::class)
class RouterTest {
    companion object {
        /**
         * Counts instances; instance n moves the clock forward by n hours. So the first test
         * starts at 1 h and the second at 2 h, each later than the previous test's last link at
         * its own hour plus a few seconds.
         */
        private var runs = 0L
    }

    init {
        // the router keeps its last link between tests, while the clock starts over: begin well after it
        ShadowSystemClock.advanceBy(Duration.ofHours(++runs))
        AccountSession.clearLogin()
        com.yl.lib.sentry.hook.PrivacySentry.Privacy.updatePrivacyShow()
        // The privacy state is updated before initThirdPartyLibrary runs, and the clearLogin above
        // leaves every test signed out at the start.
        NctApplication.getInstance().initThirdPartyLibrary()
    }

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val login = "cn.melberix.nctcontest.module.login.ui.LoginMainActivity"

    /**
     * Routes one link a second after the previous call. It returns the class of the started
     * activity, or null when none was started. nextStartedActivity also removes that entry, so
     * each call sees only its own result.
     */
    private fun opened(link: String): String? {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        Router.route(activity, Uri.parse(link))
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    /**
     * The url parameter is percent-encoded; flags are appended as further query parameters, each
     * starting with &.
     */
    private fun browser(flags: String) = "melberix://rocket/browser?url=https%3A%2F%2Fh5.example%2Fa$flags"

    @Test
    fun loginFlagsSendASignedOutUserToSignInFirst() {
        assertEquals(login, opened("melberix://rocket/login"))
        assertEquals(GeneralWebPage::class.java.name, opened(browser("")))
        assertEquals(login, opened(browser("&needlogin=true")))
        assertEquals(login, opened(browser("&forcelogin=true&safetylock=true")))

        // A token saved with a 3600 expiry counts as signed in, so the same flagged links now open
        // the web page directly.
        AccountSession.saveLoginData(AccountLoginData("token", 3600, null, null, null, null, null, false))
        assertEquals(GeneralWebPage::class.java.name, opened(browser("&needlogin=true")))
        assertEquals(GeneralWebPage::class.java.name, opened(browser("&forcelogin=true&safetylock=true")))
    }

    @Test
    fun foreignLinksAndQuickRepeatsOpenNothing() {
        // A different scheme, or the right scheme with another host, starts nothing at all.
        assertNull(opened("https://rocket/browser"))
        assertNull(opened("melberix://other/browser"))

        assertEquals(login, opened("melberix://rocket/login"))
        // within 500 ms the same path again: the repeat that follows a repeat is dropped
        Router.route(activity, Uri.parse(browser("")))
        Router.route(activity, Uri.parse(browser("&title=x")))
        Router.route(activity, Uri.parse(browser("&title=y")))
        // Drains every activity started by the three calls; 2 means the first and second opened
        // and the third did not.
        val pages = generateSequence { shadowOf(activity).nextStartedActivity }.count()
        assertEquals(2, pages)
        // opened advances a second first, so the same path opens again once the window has passed.
        assertEquals(GeneralWebPage::class.java.name, opened(browser("&title=z")))
    }

    @Test
    fun aVideoOpensInTheWebPage() {
        // The video address is opened in GeneralWebPage rather than handed to another app.
        Router.openVideo(activity, "https://h5.example/v.mp4")
        assertEquals(GeneralWebPage::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
