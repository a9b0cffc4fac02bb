/*
 * Handles phone-number login with an SMS code. The titleText tap validates the phone, asks
 * LoginViewModel to send a code and runs a 60-second countdown on that view. The loginText tap
 * validates the phone, the code and the agreement checkbox, then either calls doLogin directly or
 * first passes CaptchaVerifier, once more than two counted failures fall inside a 30-minute
 * window. The failure count and the first-failure time are saved through SpUtils and reloaded in
 * onViewCreated, so the limit outlasts the fragment.
 */
package cn.melberix.nctcontest.module.login.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import cn.melberix.android.account.bean.CaptchaVerifyVO
import cn.melberix.nctcontest.MainActivity
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.AccountManager
import cn.melberix.nctcontest.account.CaptchaVerifier
import cn.melberix.nctcontest.databinding.FragmentLoginByCaptchaBinding
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.module.login.model.LoginViewModel
import cn.melberix.nctcontest.module.register.ui.RegisterActivity
import cn.melberix.nctcontest.module.register.ui.pop.TipsPop
import cn.melberix.nctcontest.router.Router
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.utils.CommonUtils
import cn.melberix.nctcontest.utils.SpUtils
import cn.melberix.nctcontest.utils.ToastHelper.showToastText
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.net.api.ApiException
import com.melberix.net.base.BaseViewModel

class LoginByCaptchaFragment : DataBindingFragment<FragmentLoginByCaptchaBinding,BaseViewModel>(), TextWatcher, View.OnClickListener {
    /**
     * Time in milliseconds of the first counted failure in the current window. A value of 0 makes
     * the 30-minute check in onClick reset errorCount on the next login attempt.
     */
    var lastErrorTime = 0L
    /**
     * Counted login failures since lastErrorTime. Only the three error codes checked in doLogin
     * raise it.
     */
    var errorCount = 0
    /**
     * These strings are the SpUtils keys for saved values, so changing either one makes previously
     * stored counters unreachable.
     */
    val pwdErrorKey = "CAOTCHA_LOGIN_PWD_ERROR"
    val errorCountKey = "CAOTCHA_LOGIN_ERROR_COUNT"
    override fun initView() {}

    override fun provideBindingConfig(): PageParams = PageParams(R.layout.fragment_login_by_captcha)

    override fun initData(bundle: Bundle?) {}

    override fun lazyLoad() {}

    override fun beforeTextChanged(cs: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(cs: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Any edit in the phone or code field clears both error labels, so a stale message disappears
     * as soon as the user corrects input.
     */
    override fun afterTextChanged(editable: Editable?) {
        binding?.privacyText?.text = ""
        binding?.hintText?.text = ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.phoneInput?.addTextChangedListener(this)
        binding?.captchaInput?.addTextChangedListener(this)
        binding?.titleText?.setOnClickListener(this)
        binding?.loginText?.setOnClickListener(this)
        binding?.errorText?.setDebouncedClickListener {
            Router.openBrowser(view.context,"https://short.example/page1",false,false)
        }

        binding?.captchaLayout?.setOnClickListener(this)
        binding?.sendCodeText?.setOnClickListener(this)
        binding?.agreementText?.setDebouncedClickListener {
            Router.openBrowser(view.context,"https://short.example/page2",false,false)
        }
        binding?.registerText?.setDebouncedClickListener {
            TipsPop.show(view.context, TipsPop(view.context).apply {
                singleButton = true
                val registerTips = ResourceUtils.getString(R.string.register_tips)
                val span = SpannableStringBuilder(registerTips)
                val color = Color.parseColor("#000000")
                // Colors characters 0 to 14 black, so register_tips must be at least 15 characters
                // long or setSpan throws.
                span.setSpan(ForegroundColorSpan(color),0,15,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                contentSpan = span
            })
        }

        // Restores the failure window from storage, so a user who reopens the screen is still held
        // to the captcha requirement.
        lastErrorTime = SpUtils.getDefault().getLong(pwdErrorKey,0)
        errorCount = SpUtils.getDefault().getInt(errorCountKey,0)
    }

    /**
     * Stays -1 until the first tick, holds the remaining seconds during a countdown and becomes 0
     * after onFinish.
     */
    private var nowCountTime = -1

    /**
     * Runs 60 s with 1 s ticks. For example, millisUntilFinished 59000 gives nowCountTime 59.
     */
    private val countDownTimer = object : CountDownTimer(60000L, 1000L) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            nowCountTime = (millisUntilFinished / 1000).toInt()
            binding?.titleText?.text = String.format(getString(R.string.dynamic_seconds_count, nowCountTime))
            // Keeping titleText disabled on every tick blocks a second SMS request until the
            // countdown ends.
            binding?.titleText?.isEnabled = false
        }
        override fun onFinish() {
            nowCountTime = 0
            binding?.titleText?.isEnabled = true
            binding?.titleText?.text = getString(R.string.get_vfc_code)
        }
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so onFinish is invoked by hand to re-enable
     * titleText and restore its label.
     */
    fun setCountdownActive(active: Boolean) {
        if (active) {
            countDownTimer.start()
        } else {
            countDownTimer.cancel()
            countDownTimer.onFinish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.titleText -> {
                // The phone is trimmed before the SMS check, and the login path trims it the same
                // way.
                val phone = binding?.phoneInput?.text.toString().trim()
                if (phone.isEmpty() || !CommonUtils.isValidPhone(phone)) {
                    showToastText(getString(R.string.register_input_error), false)
                    binding?.hintText?.text = getString(R.string.register_input_error)
                    return
                }
                val loginViewModel = getFragmentViewModel(LoginViewModel::class.java)
                // Success starts the countdown and failure resets the button, so a failed send
                // lets the user retry at once.
                loginViewModel?.sendLoginSmsCode(phone, {
                    setCountdownActive(true)
                }, {
                    setCountdownActive(false)
                })
            }
            R.id.loginText ->{
                // Unlike the phone, the code is passed on without trimming.
                val captchaStr = binding?.captchaInput?.text.toString()
                val phoneStr = binding?.phoneInput?.text.toString().trim()
                if (phoneStr.isEmpty() || !CommonUtils.isValidPhone(phoneStr)) {
                    showToastText(getString(R.string.register_input_error), false)
                    binding?.hintText?.text = getString(R.string.register_input_error)
                    return
                }
                if (captchaStr.isEmpty()) {
                    showToastText(getString(R.string.captcha_input_error), false)
                    binding?.privacyText?.text = getString(R.string.captcha_input_error)
                    return
                }

                // Login is refused until the agreement box is ticked; no label is set here, only a
                // toast.
                if (binding?.agreementCheckBox?.isChecked != true) {
                    showToastText(getString(R.string.privacy_checkbox_error))
                    return
                }


                // 距首次失败超过30分钟则重置失败次数
                if(System.currentTimeMillis() - lastErrorTime >= 30*60*1000L){
                    errorCount = 0
                }
                // errorCount 0, 1 or 2 logs in directly. After the third counted failure the count
                // is 3, so each further attempt in the window must first pass CaptchaVerifier.
                if(errorCount <= 2){
                    doLogin(phoneStr,captchaStr)
                }else {
                    // The first callback receives a CaptchaVerifyVO on success, and the second
                    // receives an error code and message.
                    CaptchaVerifier.validateCaptcha(v.context,"YOUR_CAPTCHA_APP_ID",{
                        loginAfterCaptchaPass(phoneStr,captchaStr,it)
                    },{ code, message->
                        loginAfterCaptchaFailure(phoneStr,captchaStr,code,message)
                    })
                }
            }
            R.id.agreementCheckBox ->{
                binding?.agreementCheckBox?.isChecked = binding?.agreementCheckBox?.isChecked?.not()!!
            }
            R.id.registerText ->{
                RegisterActivity.start(v.context)
            }
        }
    }

    /**
     * Continues with the same doLogin call as the direct path. The CaptchaVerifyVO is not passed
     * on.
     */
    private fun loginAfterCaptchaPass(phoneStr:String,captchaStr:String,vo: CaptchaVerifyVO) {
        doLogin(phoneStr,captchaStr)
    }

    /**
     * Only shows the message, or the fallback text when it is blank. errorCount is not changed
     * here.
     */
    private fun loginAfterCaptchaFailure(phoneStr:String,captchaStr:String, code: String, message: String) {
        showToastText(if (message.isNotBlank()) message else "登录失败")
    }

    /**
     * Uses the host activity's viewModel, so if the fragment is not inside LoginMainActivity, no
     * request is made.
     */
    fun doLogin(phone:String,pwd:String){
        val loginMainActivity = (activity as? LoginMainActivity)
        loginMainActivity?.viewModel?.loginByCaptcha(phone, pwd, {
            val loginInfo = it.data
            if (loginInfo != null) {
                // A new account is sent to registration instead of being logged in, and
                // AccountManager is not updated for it.
                if (loginInfo.isNew) {
                    RegisterActivity.start(loginMainActivity)
                }else {
                    AccountManager.instance.onLoginSuccess(loginInfo)
                    val intent = Intent(loginMainActivity, MainActivity::class.java)
                    startActivity(intent)
                    loginMainActivity.finish()
                }
            }
            if (loginInfo == null) {
                showToastText("登录失败")
            }
        }, { e: ApiException ->
            ErrorMessages.showApiError(e, "登录失败")
            // Only these three codes count toward the captcha limit. Network or other API errors
            // leave errorCount alone.
            if(e.code == ErrorMessages.phoneRegisteredCode || e.code == ErrorMessages.captchaErrorCode || e.code == ErrorMessages.smsCodeErrorCode){
                // The timestamp is set only on the first failure, so the 30-minute window runs
                // from the first failure, not the latest one.
                if(errorCount == 0){//开始计时
                    lastErrorTime = System.currentTimeMillis()
                    SpUtils.getDefault().putLong(pwdErrorKey,lastErrorTime)
                }
                errorCount ++
                if(e.code == ErrorMessages.captchaErrorCode || e.code == ErrorMessages.smsCodeErrorCode){
                    binding?.privacyText?.text = "验证码错误"
                }else {
                    binding?.hintText?.text = "该手机号已经注册，请直接登录"
                }

                // The count is saved after each counted failure, but lastErrorTime is saved only
                // when the window starts.
                SpUtils.getDefault().putInt(errorCountKey, errorCount)
            }
        })
    }

    override fun onDestroy() {
        // Cancelling stops further ticks from touching the binding or calling getString after the
        // fragment is gone.
        countDownTimer.cancel()
        super.onDestroy()
    }
}
