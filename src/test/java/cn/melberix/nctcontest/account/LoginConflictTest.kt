/*
 * Checks how the saved session's token is used and what happens when the server rejects it,
 * against the local server. JUnit builds a fresh instance for each test. Its init resets the
 * server, marks the privacy prompt as shown, starts the third-party libraries and clears the click
 * guard, and Kotlin runs it before activity is built because initializers run in the order
 * written. signIn gets a real token from the server's login endpoint, and examList calls a student
 * API with whatever session was saved. The conflict tests drive the dialog that AccountManager
 * posts.
 */
package cn.melberix.nctcontest.account

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import cn.melberix.nctcontest.NctApplication
import cn.melberix.nctcontest.extensions.lastClickTime
import cn.melberix.nctcontest.interceptor.HeaderInterceptor
import cn.melberix.nctcontest.net.api.StudentRequest
import cn.melberix.nctcontest.net.bean.response.AccountLoginData
import com.melberix.net.api.ApiException
import com.melberix.net.api.ApiManager
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Requests carry the session's token; a server's 401 ends the session through the login-conflict prompt. */
@RunWith(RobolectricTestRunner::class)
class LoginConflictTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    init {
        LocalServer.reset()
        com.yl.lib.sentry.hook.PrivacySentry.Privacy.updatePrivacyShow()
        NctApplication.getInstance().initThirdPartyLibrary()
        lastClickTime = 0L // the pop's double-tap guard outlives a test, while the test clock starts over
    }

    /**
     * The conflict dialog needs a screen on top; this activity is that screen, and its application
     * records the activity the sign-out starts.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun signIn(): AccountLoginData {
        // Posts the credentials as JSON straight to the login endpoint, outside the app's request
        // stack, and keeps only data.access_token from the reply; a reply of any other shape makes
        // the JSON reads throw.
        val body = JSONObject().put("account", "zhangxiaoming").put("userPassword", "abc12345").toString()
        val reply = OkHttpClient().newCall(Request.Builder().url(ApiManager.BASE_URL + "/nct-passport-api/user/login")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()
        val token = JSONObject(reply).getJSONObject("data").getString("access_token")
        return AccountLoginData(token, 3600, null, null, null, null, null, false)
    }

    /**
     * Blocks until the suspending request ends, so a failure surfaces here as its exception.
     */
    private fun examList() = runBlocking { StudentRequest().getExam(1) }

    @Test
    fun theSessionTokenOpensTheStudentApi() {
        AccountSession.saveLoginData(signIn())
        assertNotNull(examList())
    }

    @Test
    fun a401PromptsTheConflictAndOkSignsOutToTheLoginScreen() {
        AccountSession.saveLoginData(AccountLoginData("not-a-token", 3600, null, null, null, null, null, false))
        // A token the server does not know fails the call with ApiException and posts the conflict
        // dialog to the main looper.
        val failure = runCatching { examList() }.exceptionOrNull()
        assertTrue(failure is ApiException)
        ShadowLooper.idleMainLooper()
        val pop = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // Back must not dismiss the prompt; the test then confirms it with its button.
        pop.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(pop.isShowing)
        pop.findViewById<android.view.View>(cn.melberix.nctcontest.R.id.bt_sure).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(AccountSession.isLoggedIn())
        // Signing out starts the login screen from the application context, so it is read from the
        // application's started activities.
        val login = shadowOf(activity.application).nextStartedActivity
        assertEquals("cn.melberix.nctcontest.module.login.ui.LoginMainActivity", login.component!!.className)
        // The login screen must be started with FLAG_ACTIVITY_CLEAR_TASK set in its flags.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun aConflictWithNoScreenOnTopLeavesTheNextConflictFreeToPrompt() {
        // With the only activity finished, the first conflict has no screen to show on. The second
        // conflict is posted after a new activity is up and must still produce a showing dialog,
        // so the first must leave nothing behind that blocks it.
        activity.finish()
        AccountManager.postLoginConflictDialog()
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        AccountManager.postLoginConflictDialog()
        ShadowLooper.idleMainLooper()
        val pop = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(pop != null && pop.isShowing)
        pop.findViewById<android.view.View>(cn.melberix.nctcontest.R.id.bt_sure).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theTicketReplacesOnlyATicketTheRequestCarries() {
        AccountSession.saveLoginData(signIn())
        // The ticket is static state in HeaderInterceptor, so it is cleared at the end of the
        // test.
        HeaderInterceptor.setTicket("ticket-2")
        val seen = mutableListOf<String?>()
        // HeaderInterceptor runs as an application interceptor, so this network interceptor, which
        // runs after it, sees each request's final headers.
        val client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).addNetworkInterceptor { chain ->
            seen += chain.request().header("X-Ticket-CodeCat")
            assertEquals(AccountSession.getAccessToken(), chain.request().header("authorization"))
            assertNotNull(chain.request().header("X-MelbeRix-Mobile-Requested"))
            chain.proceed(chain.request())
        }.build()
        val url = ApiManager.BASE_URL + "/nct-student-api/app/exam/getAppMenuConfig"
        client.newCall(Request.Builder().url(url).header("X-Ticket-CodeCat", "ticket-1").build()).execute().close()
        client.newCall(Request.Builder().url(url).build()).execute().close()
        // The first request carried ticket-1 and left with ticket-2; the second carried no ticket
        // and got none.
        assertEquals(listOf("ticket-2", null), seen)
        HeaderInterceptor.setTicket(null)
    }
}
