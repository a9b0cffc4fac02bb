/*
 * Handles password login: onClick checks the inputs and the agreement checkbox, then calls
 * loginWithPassword, which sends the account and password through the host LoginMainActivity and
 * picks the next screen from the result. Failed password attempts are counted in errorCount and
 * lastErrorTime, which are saved to SpUtils after each such failure and reloaded in onViewCreated.
 * Once the count passes five within thirty minutes of the first failure, a later login must first
 * pass CaptchaVerifier, and each further failure offers password reset through TipsPop. Text edits
 * in either field clear the prompt texts.
 */
package cn.melberix.nctcontest.module.login.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import cn.melberix.nctcontest.MainActivity
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountManager
import cn.melberix.nctcontest.account.CaptchaVerifier
import cn.melberix.nctcontest.databinding.FragmentLoginByPasswordBinding
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.module.login.model.LoginViewModel
import cn.melberix.nctcontest.module.register.ui.RegisterActivity
import cn.melberix.nctcontest.module.register.ui.pop.TipsPop
import cn.melberix.nctcontest.module.resetpassword.ResetPasswordActivity
import cn.melberix.nctcontest.router.Router
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.utils.SpUtils
import cn.melberix.nctcontest.utils.ToastHelper
import cn.melberix.nctcontest.utils.ToastUtils
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.net.base.BaseViewModel

/**
 * Acts as its own TextWatcher for both input fields and as the click listener for every clickable
 * view, with onClick telling the views apart by id.
 */
class LoginByPasswordFragment : DataBindingFragment<FragmentLoginByPasswordBinding, BaseViewModel>(),
    TextWatcher, View.OnClickListener {


    /**
     * Number of password-error responses since the streak began at lastErrorTime; values above 5
     * turn on the captcha and the reset prompt.
     */
    var errorCount = 0
    /**
     * Time in milliseconds of the first password error in the current streak, or 0 if none has
     * been stored.
     */
    var lastErrorTime = 0L
    /**
     * SpUtils keys that let lastErrorTime and errorCount outlast this fragment instance.
     */
    val pwdErrorKey = "LOGIN_PWD_ERROR"
    val errorCountKey = "LOGIN_ERROR_COUNT"

    /**
     * Does nothing unless the host activity is a LoginMainActivity, because both the login call
     * and the screens it opens use that activity.
     */
    private fun loginWithPassword(account: String, password: String) {
        (activity as? LoginMainActivity)?.apply {
            viewModel.accountLogin(account, password, this, {
                val data = it.data
                if (data == null) {
                    ToastHelper.showToastText("登录失败")
                    return@accountLogin
                }
                // A new account is sent to registration and is not passed to AccountManager.
                if (data.isNew) {
                    RegisterActivity.start(this)
                } else {
                    AccountManager.onLoginSuccess(data)
                    // The next screen is chosen only after the mobile verification status returns:
                    // status false opens CheckPhoneActivity with the user's mobile (or an empty
                    // string), and any other status opens MainActivity. If the query fails,
                    // MainActivity opens as well, so a logged-in user is never left on this
                    // screen.
                    viewModel.getMobileVerifyStatus({
                        val intent: Intent = if (it.data?.status == false) {
                            Intent(
                                this,
                                CheckPhoneActivity::class.java
                            ).apply {
                                putExtra(
                                    "phoneNum",
                                    data.userInfo?.userMobile ?: ""
                                )
                            }
                        } else {
                            Intent(this, MainActivity::class.java)
                        }
                        this@LoginByPasswordFragment.startActivity(intent)
                        finish()
                    }, {
                        val intent = Intent(this, MainActivity::class.java)
                        this@LoginByPasswordFragment.startActivity(intent)
                        finish()
                    })
                }
            }, {
                ErrorMessages.showApiError(it, "登录失败")
                // Only the password-error code moves the counter; other API errors only show a
                // message.
                if (it.code == ErrorMessages.passwordErrorCode) {
                    // The streak's start time is stamped only on its first error, so the
                    // thirty-minute window runs from that first failure and not from the latest
                    // one.
                    if (errorCount == 0) {
                        lastErrorTime = System.currentTimeMillis()
                        SpUtils.getDefault().putLong(pwdErrorKey, lastErrorTime)
                    }
                    errorCount++
                    if (errorCount > 5) {
                        TipsPop(
                            this,
                            {
                                // The first TipsPop callback clears the password field, and the
                                // second opens password reset.
                                this@LoginByPasswordFragment.binding?.passwordInput?.setText("")
                            },
                            {
                                ResetPasswordActivity.start(this)
                            }
                        ).also {
                            it.content = "你已经连续多次输入错误密码，是否找回密码？"
                            TipsPop.show(this, it)
                        }
                    }
                    // Saved on every password error, so a recreated fragment resumes the same
                    // count.
                    SpUtils.getDefault().putInt(errorCountKey, errorCount)
                }
            })
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Any edit in either field clears titleText, which removes the empty-field message written by
     * onClick.
     */
    override fun afterTextChanged(s: Editable?) {
        binding?.switchLoginModeText?.text = ""
        binding?.titleText?.text = ""
    }

    override fun initView() {

    }

    override fun lazyLoad() {

    }

    override fun initData(bundle: Bundle?) {
        // Only logs the identity hash of the LoginViewModel instance; it sets up no state.
        Log.d(getLogTag(), "initView: ${getFragmentViewModel(LoginViewModel::class.java).hashCode()}")

    }

    override fun provideBindingConfig() = PageParams(R.layout.fragment_login_by_password)


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.register_text -> {
                RegisterActivity.start(v.context)
            }
            R.id.login_button_text -> {
                // The passwordVisibleCheck box serves as the agreement checkbox here; login is
                // refused until it is checked.
                if (!(binding?.passwordVisibleCheck?.isChecked == true)) {
                    ToastHelper.showToastText(getString(R.string.read_agreement))
                    return
                }
                val password = binding?.passwordInput?.text.toString()
                val account = binding?.accountInput?.text.toString()
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showShort(v.context, R.string.please_input_account)
                    binding?.titleText?.text = ResourceUtils.getString2(R.string.please_input_account)
                    return
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(v.context, R.string.please_input_password)
                    binding?.titleText?.text = ResourceUtils.getString2(R.string.please_input_password)
                    return
                }
                if (binding?.passwordVisibleCheck?.isChecked != true) {
                    ToastHelper.showToastText(getString(R.string.read_agreement))
                    return
                }
                val curTime = System.currentTimeMillis()
                // 30 * 60 * 1000 = 1,800,000 ms. If the first error was at time T, a click at T +
                // 1,800,000 or later resets the count in memory. The saved value stays until the
                // next password error overwrites it.
                if (curTime - lastErrorTime >= 30 * 60 * 1000) {
                    errorCount = 0
                }
                // Counts 0 to 5 log in directly. From 6 on, the login runs only from the captcha
                // success callback, and a captcha failure shows a toast without trying to log in.
                if (errorCount <= 5) {
                    loginWithPassword(account, password)
                } else {
                    CaptchaVerifier.validateCaptcha(
                        v.context,
                        "YOUR_CAPTCHA_APP_ID",
                        {
                            loginWithPassword(account, password)
                        },
                        { _, _ ->
                            ToastHelper.showToastText("验证码请求失败")
                        }
                    )
                }
            }
            R.id.delete_account_image_view -> {
                // isPsdHidden tracks the masking state. Showing the password swaps in the "hide"
                // drawable, and masking it again swaps in the "show" drawable.
                if (isPsdHidden) {
                    binding?.passwordInput?.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    isPsdHidden = false
                    binding?.clearAccountIcon?.setImageDrawable(resources.getDrawable(R.drawable.ic_launcher_hide))
                } else {
                    binding?.passwordInput?.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    binding?.clearAccountIcon?.setImageDrawable(resources.getDrawable(R.drawable.ic_launcher_show))
                    isPsdHidden = true
                }
            }


            R.id.bottom_privacy_layout -> {
                // Tapping the surrounding layout flips the agreement checkbox, so the whole row
                // acts as its toggle.
                binding?.passwordVisibleCheck?.let { it.isChecked = binding?.passwordVisibleCheck?.isChecked != true }
            }
            // These two texts open external pages in the browser through Router.
            R.id.verification_privacy_text -> {
                Router.openBrowser(v.context, "https://6url.cn/skAqgS", false, false)
            }
            R.id.verification_subtitle_text2 -> {
                Router.openBrowser(v.context, "https://6url.cn/KeVhJ5", false, false)
            }
            R.id.forgot_password_text -> {
                ResetPasswordActivity.start(v.context)
            }
        }
    }

    /**
     * Starts true, matching the masking applied in onViewCreated.
     */
    private var isPsdHidden = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.accountInput?.addTextChangedListener(this)
        binding?.passwordInput?.addTextChangedListener(this)
        binding?.registerText?.setOnClickListener(this)
        binding?.hintText?.setOnClickListener(this)
        binding?.privacyText?.setOnClickListener(this)
        // The password visibility toggle uses the view bound as clearAccountIcon, and onClick
        // handles it under its id.
        binding?.clearAccountIcon?.setOnClickListener(this)
        // The password field starts masked, which agrees with isPsdHidden = true.
        binding?.passwordInput?.transformationMethod = PasswordTransformationMethod.getInstance()
        binding?.viewClick?.setOnClickListener(this)
        binding?.loginButtonText?.setOnClickListener(this)
        binding?.forgotPasswordText?.setOnClickListener(this)
        // Restores the error streak saved by loginWithPassword, so the thirty-minute check in
        // onClick uses the stored start time.
        lastErrorTime = SpUtils.getDefault().getLong(pwdErrorKey, 0L)
        errorCount = SpUtils.getDefault().getInt(errorCountKey, 0)
    }

    companion object {

    }
}
