/*
 * Drives a phone-binding form: the user enters a phone number, requests an SMS code, then submits
 * the code to bind, with RegisterViewModel making both requests. A 60-second CountDownTimer locks
 * the send button after a code is sent. Failed code checks are counted and persisted in SpUtils,
 * so the count survives the fragment being rebuilt. The count is cleared once 30 minutes have
 * passed since the first failure of a run. From the third attempt of a run, CaptchaVerifier must
 * pass before the bind request goes out, and only a successful bind runs the callback given to
 * create.
 */
package cn.melberix.nctcontest.module.register.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.CaptchaVerifier
import cn.melberix.nctcontest.databinding.FragmentBindPhoneBinding
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.module.register.model.RegisterViewModel
import cn.melberix.nctcontest.module.register.ui.pop.TipsPop
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.router.Router
import cn.melberix.nctcontest.utils.CommonUtils
import cn.melberix.nctcontest.utils.SpUtils
import cn.melberix.nctcontest.utils.ToastHelper
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.net.base.BaseViewModel

class BindPhoneFragment : DataBindingFragment<FragmentBindPhoneBinding, BaseViewModel>(), TextWatcher,
    View.OnClickListener {

    companion object {

        //传入回调方法
        fun create(callback: () -> Unit): BindPhoneFragment {
            val bundle = Bundle().apply {
            }
            return BindPhoneFragment().apply {
                bindCallback = callback
                arguments = bundle
            }
        }
    }

    /**
     * Consecutive wrong-code failures in the current window; at 2 or more, submitting first shows
     * the captcha.
     */
    private var errorCount: Int = 0
    /**
     * Time of the first failure in the current window, in epoch milliseconds; 0 means none
     * recorded yet.
     */
    private var lastErrorTime: Long = 0
    private val errorTimeKey = "BIND_PHONE_ERROR_TIME"
    private val errorCountKey = "BIND_PHONE_ERROR_COUNT"

    private var bindCallback: (() -> Unit)? = null //绑定回调

    override fun initView() {

    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * Resolved on first use; the !! throws if getFragmentViewModel returns null.
     */
    private val registerViewModel: RegisterViewModel by lazy {
        getFragmentViewModel(RegisterViewModel::class.java)!!
    }

    /**
     * Seconds left on the send-button countdown: -1 before any tick, 0 after finish.
     */
    private var countdownSeconds = -1

    /**
     * Any edit in either the phone field or the code field clears both error labels, so stale
     * errors vanish as the user types.
     */
    override fun afterTextChanged(s: Editable?) {
        binding?.tvCaptchaError?.text=""
        binding?.tvPhoneError?.text=""
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun lazyLoad() {
    }

    override fun provideBindingConfig(): PageParams {
        return PageParams(R.layout.fragment_bind_phone)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            etPhone.addTextChangedListener(this@BindPhoneFragment)
            etCaptcha.addTextChangedListener(this@BindPhoneFragment)
            tvSendCode.setOnClickListener(this@BindPhoneFragment)
            tvBind.setOnClickListener(this@BindPhoneFragment)
            llAgree.setDebouncedClickListener {
                // Tapping anywhere on the agreement row flips the checkbox that submit checks.
                binding?.cbAgree?.let { it.isChecked = !it.isChecked }
            }
            tvPrivacyPolicy.setDebouncedClickListener {
                Router.openBrowser(view.context, "https://6url.cn/skAqgS", false, false)
            }
            tvServiceAgreement.setDebouncedClickListener {
                Router.openBrowser(view.context, "https://6url.cn/KeVhJ5", false, false)
            }
            tvAgreementTips.setDebouncedClickListener {
                TipsPop.show(
                    view.context, TipsPop(view.context).apply {
                        singleButton = true
                        contentSpan = (
                            SpannableStringBuilder(
                                ResourceUtils.getString(
                                    R.string.login_agreement_hint
                                )
                            ).apply {
                                // Colours the first 15 characters of the hint black; setSpan
                                // throws if the string is shorter than 15.
                                setSpan(
                                    ForegroundColorSpan(Color.parseColor("#000000")),
                                    0,
                                    15,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        )
                    })
            }
        }
        // 从SharedPreferences中获取错误次数和时间
        lastErrorTime = SpUtils.getDefault().getLong(errorTimeKey, 0)
        // Restored after the listeners are attached, so the error window carries over from earlier
        // visits to this screen.
        errorCount = SpUtils.getDefault().getInt(errorCountKey, 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Send-code branch: the phone is validated locally before any request is made.
            R.id.verification_phone_text -> {
                //发送验证码
                val mobile = binding?.etPhone?.text.toString().trim()
                if (mobile.isEmpty() || !CommonUtils.isValidPhone(mobile)) {
                    ToastHelper.showToastText(getString(R.string.find_password_phone_hint), false)
                    binding?.tvPhoneError?.text=getString(R.string.find_password_phone_hint)
                    return
                }
                // On success the countdown starts. On failure the timer is cancelled and onFinish
                // is called by hand to re-enable the button at once, because cancel alone does not
                // call onFinish.
                registerViewModel.sendRegisterSmsCode(
                    phoneNumber = mobile,
                    successCallback = {
                        countDownTimer.start()
                    },
                    errorCallback = {
                        countDownTimer.cancel()
                        countDownTimer.onFinish()
                        ErrorMessages.showApiError(it, "验证码发送失败请重试")
                        if (it.code == ErrorMessages.phoneRegisteredCode) {
                            binding?.tvPhoneError?.text="该手机号已经注册，请直接登录"
                        }
                    }
                )
            }

            // Submit branch: checks are phone, then non-empty code, then window expiry, then
            // agreement, then captcha gate.
            R.id.submit_text -> { //保存并绑定
                val captchaCode = binding?.etCaptcha?.text.toString()
                val mobile = binding?.etPhone?.text.toString().trim()
                if (mobile.isEmpty() || !CommonUtils.isValidPhone(mobile)) {
                    ToastHelper.showToastText(getString(R.string.find_password_phone_hint), false)
                    binding?.tvPhoneError?.text=getString(R.string.find_password_phone_hint)
                    return
                }
                if (captchaCode.isEmpty()) {
                    ToastHelper.showToastText(getString(R.string.find_password_empty_captcha), false)
                    binding?.tvCaptchaError?.text=getString(R.string.find_password_empty_captcha)
                    return
                }
                //距离上次错误时间超过限制则重置错误次数
                if (System.currentTimeMillis() - lastErrorTime >= 1800000L) {
                    errorCount = 0
                }
                val agreeChecked = binding?.cbAgree?.isChecked == true
                if (agreeChecked) {
                    // 错误次数过多时先进行人机验证
                    if (errorCount >= 2) {
                        CaptchaVerifier.validateCaptcha(
                            v!!.context, "YOUR_CAPTCHA_APP_ID",
                            { result ->
                                bindPhone(mobile, captchaCode)
                            },
                            { code, errorMsg ->
                                ToastHelper.show("人机验证未通过，请重试")
                            }
                        )
                    } else {
                        bindPhone(mobile, captchaCode)
                    }

                }else{
                    ToastHelper.show(getString(R.string.login_error_agree_hint))
                }

            }
        }
    }

    override fun onDestroy() {
        // Cancelled before super so no further ticks are scheduled after the fragment is
        // destroyed.
        countDownTimer.cancel()
        super.onDestroy()
    }

    /**
     * Built when the fragment is constructed: 60 s total, ticking every 1 s, and reused for every
     * send.
     */
    private var countDownTimer: CountDownTimer = object : CountDownTimer(60000L, 1000) {
        override fun onFinish() {
            countdownSeconds = 0
            binding?.tvSendCode?.isEnabled = true
            binding?.tvSendCode?.text = getString(R.string.send_verification_code)
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Integer division rounds down, so 59,400 ms left shows 59.
            countdownSeconds = (millisUntilFinished / 1000).toInt()
            binding?.tvSendCode?.text = String.format(getString(R.string.countdown_seconds, countdownSeconds))
            binding?.tvSendCode?.isEnabled = false
        }
    }

    /**
     * Sends the phone number and code for server validation; the result decides between the
     * callback and error bookkeeping.
     */
    fun bindPhone(
        phoneNumber: String,
        captchaCode: String
    ) {
        getFragmentViewModel(RegisterViewModel::class.java)!!.validateRegisterSmsCode(
            phoneNumber = phoneNumber,
            captchaCode = captchaCode,
            successCallback = {
                registerViewModel.captchaCode = phoneNumber
                runBindCallback(true)
            },
            errorCallback = {
                ErrorMessages.showApiError(it, "绑定失败请重试")
                if (it.code == ErrorMessages.captchaErrorCode || it.code == ErrorMessages.smsCodeErrorCode) {
                    // The window start is stamped only on the first failure, so later failures
                    // don't extend the 30-minute window.
                    if (errorCount == 0) {
                        lastErrorTime = System.currentTimeMillis()
                        SpUtils.getDefault().putLong(errorTimeKey, lastErrorTime)
                    }
                    // Persisted on each wrong-code failure so the captcha threshold still applies
                    // after the screen is reopened.
                    errorCount++
                    binding?.tvCaptchaError?.text="验证码错误"
                    SpUtils.getDefault().putInt(errorCountKey, errorCount)
                }else  if (it.code == ErrorMessages.phoneRegisteredCode) {
                    binding?.tvPhoneError?.text= "该手机号已经注册，请直接登录"
                }
                runBindCallback(false)
            }
        )
    }

    /**
     * Failures are handled by the error labels above; the external callback fires only on success.
     */
    private fun runBindCallback(success: Boolean) {
        if (success) {
            bindCallback?.invoke()
        }
    }
}
