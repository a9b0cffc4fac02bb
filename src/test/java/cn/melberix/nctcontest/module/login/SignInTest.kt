/*
 * Covers sign-in by password and by SMS code, and the phone check that can follow, through the
 * real login screens against the local server. freshStart runs before each test. The helpers
 * imported from SignInTestSupport open screens, type, click, wait for asynchronous replies and
 * read toasts, dialogs and started intents. Each test follows the screens' own order, such as the
 * agreement before the login button and the code request before the code, so each error text
 * appears at the point where the screen checks it. Counters kept in SpUtils show how wrong
 * passwords and codes add up across tries.
 */
package cn.melberix.nctcontest.module.login

import android.view.MotionEvent
import android.view.View
import cn.melberix.nctcontest.MainActivity
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountSession
import cn.melberix.nctcontest.module.login.SignInTestSupport.await
import cn.melberix.nctcontest.module.login.SignInTestSupport.click
import cn.melberix.nctcontest.module.login.SignInTestSupport.dialog
import cn.melberix.nctcontest.module.login.SignInTestSupport.dialogText
import cn.melberix.nctcontest.module.login.SignInTestSupport.fragment
import cn.melberix.nctcontest.module.login.SignInTestSupport.next
import cn.melberix.nctcontest.module.login.SignInTestSupport.open
import cn.melberix.nctcontest.module.login.SignInTestSupport.toast
import cn.melberix.nctcontest.module.login.SignInTestSupport.type
import cn.melberix.nctcontest.module.login.ui.CheckPhoneActivity
import cn.melberix.nctcontest.module.login.ui.LoginByCaptchaFragment
import cn.melberix.nctcontest.module.login.ui.LoginByPasswordFragment
import cn.melberix.nctcontest.module.login.ui.LoginMainActivity
import cn.melberix.nctcontest.module.register.ui.RegisterActivity
import cn.melberix.nctcontest.net.request.AccountRequest
import cn.melberix.nctcontest.utils.SpUtils
import com.melberix.net.retrofit.ServiceCache
import com.tencent.captchasdk.TCaptchaDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Before
    fun setUp() = SignInTestSupport.freshStart()

    /**
     * The password page's binding, which is non-null once the fragment's view exists.
     */
    private fun passwordPage(activity: LoginMainActivity) = fragment<LoginByPasswordFragment>(activity).binding!!

    private fun signInWithPassword(account: String, password: String): LoginMainActivity {
        val activity = open<LoginMainActivity>()
        val page = passwordPage(activity)
        type(page.accountInput, account)
        type(page.passwordInput, password)
        // viewClick ticks the agreement, which must come before the login button; otherwise the
        // screen only shows a toast.
        click(page.viewClick)
        click(page.loginButtonText)
        return activity
    }

    @Test
    fun passwordSignInStoresTheSessionAndOpensHome() {
        val activity = signInWithPassword("13800000001", "abc12345")
        assertEquals(MainActivity::class.java.name, next(activity).component!!.className)
        assertTrue(AccountSession.isLoggedIn())
        // The session keeps the user id that the server returns for this account, 10001.
        assertEquals(10001L, AccountSession.getUserId())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tappingThePasswordFieldFocusesItForTyping() {
        val field = passwordPage(open<LoginMainActivity>()).passwordInput
        // A down event and then an up event at (5, 5) make a tap, and the field must take focus
        // from it.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            field.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5f, 5f, 0))
        }
        assertTrue(field.isFocused)
    }

    @Test
    fun passwordSignInChecksItsFieldsAndCountsWrongPasswords() {
        val activity = open<LoginMainActivity>()
        val page = passwordPage(activity)
        type(page.accountInput, "13800000001")
        type(page.passwordInput, "wrong-pass")
        // The agreement is not ticked yet, so this press only shows the read-agreement toast.
        click(page.loginButtonText)
        assertEquals(activity.getString(R.string.read_agreement), toast())
        click(page.viewClick)
        // An empty account is rejected on the page itself, with the message shown in titleText.
        type(page.accountInput, "")
        click(page.loginButtonText)
        assertEquals(activity.getString(R.string.please_input_account), page.titleText.text.toString())

        type(page.accountInput, "13800000001")
        // Each wrong password raises LOGIN_ERROR_COUNT by one; waiting for the exact count keeps
        // each press from overlapping the previous reply.
        for (count in 1..6) {
            click(page.loginButtonText)
            await { SpUtils.getDefault().getInt("LOGIN_ERROR_COUNT", 0) == count }
        }
        // the sixth wrong password offers the password reset, and the next try needs the captcha first
        assertTrue(dialogText("是否找回密码") != null)
        click(page.loginButtonText)
        // With the count at 6, the next press opens the captcha dialog, and it neither signs in
        // nor starts a screen.
        assertTrue(dialog() is TCaptchaDialog)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(AccountSession.isLoggedIn())
    }

    @Test
    fun smsSignInCountsDownTheCodeAndSignsIn() {
        val activity = open<LoginMainActivity>()
        // Page 1 of the view pager is the SMS code sign-in.
        activity.mBinding.viewPager.currentItem = 1
        val page = fragment<LoginByCaptchaFragment>(activity).binding!!
        type(page.phoneInput, "13800000001")
        click(page.titleText)
        await { !page.titleText.isEnabled }
        // Requesting a code disables the button and shows a 60-second countdown, and advancing the
        // looper by 60 s restores the request label.
        assertEquals(activity.getString(R.string.dynamic_seconds_count, 60), page.titleText.text.toString())
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals(activity.getString(R.string.get_vfc_code), page.titleText.text.toString())

        // The local server accepts 123456 as the code here, and 654321 below is a wrong one.
        type(page.captchaInput, "123456")
        page.agreementCheckBox.isChecked = true
        click(page.loginText)
        assertEquals(MainActivity::class.java.name, next(activity).component!!.className)
        assertEquals(10001L, AccountSession.getUserId())
    }

    @Test
    fun smsSignInRulesWrongCodeAndNewNumber() {
        val activity = open<LoginMainActivity>()
        activity.mBinding.viewPager.currentItem = 1
        val page = fragment<LoginByCaptchaFragment>(activity).binding!!
        // A seven-digit number fails the format check before any request, and hintText shows the
        // error.
        type(page.phoneInput, "1380000")
        click(page.loginText)
        assertEquals(activity.getString(R.string.register_input_error), page.hintText.text.toString())

        type(page.phoneInput, "13900000009")
        click(page.titleText)
        await { !page.titleText.isEnabled }
        type(page.captchaInput, "654321")
        click(page.loginText)
        // If the privacy checkbox is not ticked, the screen refuses with a toast before the code
        // is checked.
        assertEquals(activity.getString(R.string.privacy_checkbox_error), toast())
        page.agreementCheckBox.isChecked = true
        click(page.loginText)
        // A wrong code shows its error text in privacyText and sets CAOTCHA_LOGIN_ERROR_COUNT to
        // 1.
        await { page.privacyText.text.toString() == "验证码错误" }
        assertEquals(1, SpUtils.getDefault().getInt("CAOTCHA_LOGIN_ERROR_COUNT", 0))

        // a number with no account yet goes on to registration
        type(page.captchaInput, "123456")
        // The right code for a number that has no account starts registration and leaves no
        // session.
        click(page.loginText)
        assertEquals(RegisterActivity::class.java.name, next(activity).component!!.className)
        assertFalse(AccountSession.isLoggedIn())
    }

    @Test
    fun phoneCheckAfterSignInBindsTheNumber() {
        val login = signInWithPassword("13800000002", "abc12345")
        // Signing in with this account leads to the phone check instead of home.
        val intent = next(login)
        assertEquals(CheckPhoneActivity::class.java.name, intent.component!!.className)
        val activity = open<CheckPhoneActivity>(intent)
        val page = activity.mBinding
        // the number from sign-in comes as its cipher text, which the decode service turns back into the number
        await { page.phoneEditText.text.toString() == "13800000002" }
        // A four-digit number is rejected in countdownText, while the full number reveals the
        // submit button.
        type(page.phoneEditText, "1380")
        click(page.backText)
        assertEquals(activity.getString(R.string.phone_er), page.countdownText.text.toString())
        type(page.phoneEditText, "13800000002")
        click(page.backText)
        assertEquals(View.VISIBLE, page.submitText.visibility)
        click(page.sendCodeText)
        await { !page.sendCodeText.isEnabled }
        // Submitting before a code is typed shows the code error in tipText.
        click(page.submitText)
        assertEquals(activity.getString(R.string.code_error), page.tipText.text.toString())
        type(page.codeEditText, "123456")
        click(page.submitText)
        assertEquals(MainActivity::class.java.name, next(activity).component!!.className)
        // Asks the server directly whether the number is now verified; the status must be true
        // after the check.
        val status = runBlocking { ServiceCache.getService(AccountRequest::class.java).getMobileVerifyStatus() }
        assertEquals(true, status.data!!.status)
    }
}
