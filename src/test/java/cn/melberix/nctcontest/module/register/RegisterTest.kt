/*
 * Walks the three registration steps (phone binding, personal details, password) on
 * RegisterActivity, starting from a fresh server and an empty session from SignInTestSupport. Each
 * step's fragment is awaited until its view exists, then filled in through its binding and
 * submitted with throttled clicks. One test finishes registration and signs in with the new
 * number; the other trips each step's checks before getting past it.
 */
package cn.melberix.nctcontest.module.register

import android.view.View
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.module.login.SignInTestSupport
import cn.melberix.nctcontest.module.login.SignInTestSupport.await
import cn.melberix.nctcontest.module.login.SignInTestSupport.click
import cn.melberix.nctcontest.module.login.SignInTestSupport.dialog
import cn.melberix.nctcontest.module.login.SignInTestSupport.dialogText
import cn.melberix.nctcontest.module.login.SignInTestSupport.fragment
import cn.melberix.nctcontest.module.login.SignInTestSupport.next
import cn.melberix.nctcontest.module.login.SignInTestSupport.open
import cn.melberix.nctcontest.module.login.SignInTestSupport.toast
import cn.melberix.nctcontest.module.login.SignInTestSupport.type
import cn.melberix.nctcontest.module.login.ui.LoginMainActivity
import cn.melberix.nctcontest.module.register.ui.BindPhoneFragment
import cn.melberix.nctcontest.module.register.ui.BindUserInfoFragment
import cn.melberix.nctcontest.module.register.ui.RegisterActivity
import cn.melberix.nctcontest.module.register.ui.SettingPasswordFragment
import cn.melberix.nctcontest.net.bean.request.LoginByPasswordRequest
import cn.melberix.nctcontest.net.request.AccountRequest
import com.melberix.net.retrofit.ServiceCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterTest {

    @Before
    fun setUp() = SignInTestSupport.freshStart()

    /** Step one: a new number, its SMS code and the agreement box. */
    private fun bindPhone(activity: RegisterActivity, mobile: String, code: String) {
        // Waits until the fragment has a view; binding!! assumes the binding is set once the view
        // is.
        val page = fragment<BindPhoneFragment>(activity).binding!!
        type(page.etPhone, mobile)
        click(page.tvSendCode)
        // The send button is disabled only after the server accepts the number, so this wait marks
        // that the code was sent.
        await { !page.tvSendCode.isEnabled }
        type(page.etCaptcha, code)
        // The box is clicked only when it is unchecked, since each click toggles it.
        if (!page.cbAgree.isChecked) click(page.llAgree)
        click(page.tvBind)
    }

    private fun chooseType(page: cn.melberix.nctcontest.databinding.FragmentBindUserInfoBinding, type: String) {
        click(page.etCertificateType)
        // Opens the type picker, waits until the latest dialog shows the wanted type, then clicks
        // that entry.
        click(await { dialogText(type) })
    }

    @Test
    fun registrationBindsThePhoneTakesTheIdAndSetsThePassword() {
        val activity = open<RegisterActivity>()
        bindPhone(activity, "13900000009", "123456")
        val info = fragment<BindUserInfoFragment>(activity).binding!!
        // Once the phone is bound, the step view marks the second step with state 1.
        assertEquals(1, activity.mBinding.stepView.step2State)
        type(info.etRealName, "王小华")
        chooseType(info, "居民身份证")
        // With this certificate type the birthday row stays hidden.
        assertEquals(View.GONE, info.llBirthday.visibility)
        type(info.etCertificateNo, "110101201203034567")
        click(info.tvSubmit)

        val password = fragment<SettingPasswordFragment>(activity).binding!!
        type(password.passwordInput, "pass1234")
        type(password.confirmInput, "pass1234")
        click(password.hintText)
        // Saving the password starts the login screen; signing in with the new number and password
        // then returns the real name entered in step two, which shows the account was stored.
        assertEquals(LoginMainActivity::class.java.name, next(activity).component!!.className)
        val login = runBlocking {
            ServiceCache.getService(AccountRequest::class.java).loginByPassword(
                LoginByPasswordRequest("13900000009", "pass1234", "nct-staff", "nct_id", "password", 101))
        }
        assertEquals("王小华", login.data!!.userInfo!!.userRealname)
    }

    @Test
    fun registrationRulesForThePhoneTheIdAndThePassword() {
        val activity = open<RegisterActivity>()
        val phone = fragment<BindPhoneFragment>(activity).binding!!
        type(phone.etPhone, "13800000001")
        click(phone.tvSendCode)
        // This number is already registered, so asking for a code puts the error under the phone
        // field.
        await { phone.tvPhoneError.text.toString() == "该手机号已经注册，请直接登录" }
        bindPhone(activity, "13900000009", "111111")
        // The wrong code shows its error on the captcha field and the step stays; typing the right
        // code and binding again moves on without asking for a new code.
        await { phone.tvCaptchaError.text.toString() == "验证码错误" }
        type(phone.etCaptcha, "123456")
        click(phone.tvBind)

        val info = fragment<BindUserInfoFragment>(activity).binding!!
        type(info.etRealName, "王小华")
        click(info.tvSubmit)
        // Submitting before a type is chosen gives a toast at once.
        assertEquals(activity.getString(R.string.user_id_type_invalid), toast())
        chooseType(info, "居民身份证")
        type(info.etCertificateNo, "1101")
        click(info.tvSubmit)
        // A four-digit number fails the format check.
        await { toast() == "身份证号码格式不正确" }
        // other certificates need the birthday, chosen in the date picker
        chooseType(info, "台胞证")
        // Switching to this type shows the birthday row, and submitting without a birthday gives a
        // toast.
        assertEquals(View.VISIBLE, info.llBirthday.visibility)
        click(info.tvSubmit)
        assertEquals(activity.getString(R.string.please_input_birthday), toast())
        click(info.etBirthday)
        // Confirming the picker's default date fills the birthday with 10 characters.
        click(dialogText("完成")!!)
        assertEquals(10, info.etBirthday.text.length)
        click(info.tvSubmit)

        val password = fragment<SettingPasswordFragment>(activity).binding!!
        type(password.passwordInput, "pass1234")
        type(password.confirmInput, "pass4321")
        click(password.hintText)
        // Mismatched passwords show their message in the submit text rather than in a toast.
        assertEquals(activity.getString(R.string.passswordnomuch), password.submitText.text.toString())
        type(password.passwordInput, "pass1")
        type(password.confirmInput, "pass1")
        click(password.hintText)
        // A five-character password fails the 6 to 20 length rule with a toast, and no screen has
        // been started.
        assertEquals("请输入6-20位密码", toast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
