/*
 * Drives the password-reset activity through its pages under Robolectric. It checks the path that
 * ends with a working new password, and the ways the flow refuses a try. Each test starts from
 * SignInTestSupport.freshStart, then types into and clicks the bound views of whichever fragment
 * is current. It uses await wherever the next state arrives later, after an answer is posted back.
 * The first test finishes by signing in with the new password through the same account service the
 * app uses. The second counts wrong codes through the CHECK_ACCOUNT_ERROR_COUNT preference.
 */
package cn.melberix.nctcontest.module.resetpassword

import cn.melberix.nctcontest.module.login.SignInTestSupport
import cn.melberix.nctcontest.module.login.SignInTestSupport.await
import cn.melberix.nctcontest.module.login.SignInTestSupport.click
import cn.melberix.nctcontest.module.login.SignInTestSupport.dialog
import cn.melberix.nctcontest.module.login.SignInTestSupport.dialogText
import cn.melberix.nctcontest.module.login.SignInTestSupport.fragment
import cn.melberix.nctcontest.module.login.SignInTestSupport.next
import cn.melberix.nctcontest.module.login.SignInTestSupport.open
import cn.melberix.nctcontest.module.login.SignInTestSupport.type
import cn.melberix.nctcontest.module.login.ui.LoginMainActivity
import cn.melberix.nctcontest.module.resetpassword.fragment.CheckAccountFragment
import cn.melberix.nctcontest.module.resetpassword.fragment.ConfirmPasswordFragment
import cn.melberix.nctcontest.module.resetpassword.fragment.ResetPasswordFragment
import cn.melberix.nctcontest.net.bean.request.LoginByPasswordRequest
import cn.melberix.nctcontest.net.request.AccountRequest
import cn.melberix.nctcontest.utils.SpUtils
import com.melberix.net.retrofit.ServiceCache
import com.tencent.captchasdk.TCaptchaDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest {

    @Before
    fun setUp() = SignInTestSupport.freshStart()

    /**
     * Fills the page that the activity opens on, ConfirmPasswordFragment, and submits it.
     * binding!! throws if that fragment has no view yet, so this must run while that page is
     * shown.
     */
    private fun enterAccount(activity: ResetPasswordActivity, account: String) {
        val page = fragment<ConfirmPasswordFragment>(activity).binding!!
        type(page.passwordInput, account)
        click(page.confirmButton)
    }

    @Test
    fun resetChecksTheAccountAndTheSmsCodeThenSetsTheNewPassword() {
        val activity = open<ResetPasswordActivity>()
        enterAccount(activity, "13800000001")
        val check = fragment<CheckAccountFragment>(activity).binding!!
        // After the account is accepted, the step indicator's second step reads 1 and the
        // CheckAccountFragment binding is available.
        assertEquals(1, activity.mBinding.stepView.step2State)
        type(check.b, "13800000001")
        click(check.g)
        // The next step waits until g turns disabled after its click, so the code is typed only
        // once that state is reached.
        await { !check.g.isEnabled }
        type(check.c, "123456")
        click(check.h)

        val password = fragment<ResetPasswordFragment>(activity).binding!!
        type(password.passwordInput, "newpass88")
        type(password.confirmInput, "newpass88")
        // Clicking hintText is how the test finishes this page; the activity must then start
        // LoginMainActivity.
        click(password.hintText)
        assertEquals(LoginMainActivity::class.java.name, next(activity).component!!.className)
        // runBlocking lets the test call the coroutine-based request from a plain test method.
        // Success with userId 10001 shows that the service now accepts newpass88 for this number.
        val login = runBlocking {
            ServiceCache.getService(AccountRequest::class.java).loginByPassword(
                LoginByPasswordRequest("13800000001", "newpass88", "nct-staff", "nct_id", "password", 101))
        }
        assertEquals(10001L, login.data!!.userInfo!!.userId)
    }

    @Test
    fun resetRulesUnverifiedNumberAndWrongCodes() {
        val activity = open<ResetPasswordActivity>()
        enterAccount(activity, "13800000002")
        // For the number ending in 2, the flow stops at a dialog carrying this link text and never
        // reaches the code page. The test waits for that text rather than for a page change.
        await { dialogText("https://link.example/reset-password") }

        enterAccount(activity, "13800000001")
        val check = fragment<CheckAccountFragment>(activity).binding!!
        type(check.b, "13800000001")
        type(check.c, "000000")
        // Each wrong code raises the stored count by one, so after click n the preference must
        // read n. Waiting after each click keeps the two tries from overlapping.
        for (count in 1..2) {
            click(check.h)
            await { SpUtils.getDefault().getInt("CHECK_ACCOUNT_ERROR_COUNT", 0) == count }
        }
        // after two wrong codes the next try asks for the captcha first
        click(check.h)
        assertTrue(dialog() is TCaptchaDialog)
        // Pressing Verify lets the held try go ahead. Since the code is still 000000, it counts as
        // the third wrong one.
        click(dialogText("Verify")!!)
        await { SpUtils.getDefault().getInt("CHECK_ACCOUNT_ERROR_COUNT", 0) == 3 }
    }
}
