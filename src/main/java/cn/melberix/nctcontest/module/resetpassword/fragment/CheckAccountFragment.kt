/*
 * Runs a reset-password step. For a valid phone number it sends an SMS code and shows a 60-second
 * resend countdown, then submits the phone number and code through ResetPasswordViewModel. Failed
 * submissions with any of three error codes are counted and saved through SpUtils. Once two such
 * failures occur within 30 minutes of the first one, each later submission must first pass
 * CaptchaVerifier. initData wires the click listeners and restores the saved counters, the timer
 * callbacks share countdownSeconds with updateButtonState, and onDestroyView stops the timer.
 */
package cn.melberix.nctcontest.module.resetpassword.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import cn.melberix.android.account.bean.CaptchaVerifyVO
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.account.CaptchaVerifier
import cn.melberix.nctcontest.databinding.FragmentCheckAccountBinding
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.module.register.ui.pop.TipsPop
import cn.melberix.nctcontest.module.resetpassword.model.ResetPasswordViewModel
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.utils.CommonUtils
import cn.melberix.nctcontest.utils.SpUtils
import cn.melberix.nctcontest.utils.ToastHelper
import com.melberix.base.common.DataBindingFragment
import com.melberix.base.common.PageParams
import com.melberix.net.base.BaseViewModel

class CheckAccountFragment : DataBindingFragment<FragmentCheckAccountBinding, BaseViewModel>() {
    /**
     * The view model is created lazily, so it is fetched on first use once the fragment is
     * attached. The !! throws if getFragmentViewModel returns null.
     */
    private val resetPasswordViewModel: ResetPasswordViewModel by lazy {
        getFragmentViewModel(ResetPasswordViewModel::class.java)!!
    }

    /**
     * Counts failed submissions with a counted error code. It is saved under errorCountKey and
     * read back in initData.
     */
    var errorCount = 0
    /**
     * Holds the time in milliseconds of the first counted failure in the current window. The value
     * 0 means no failure is recorded.
     */
    var lastErrorTime = 0L

    private val errorTimeKey = "CHECK_ACCOUNT_ERROR_TIME"
    private val errorCountKey = "CHECK_ACCOUNT_ERROR_COUNT"

    /**
     * Starts at -1 before any countdown runs. onTick sets it to the whole seconds left and
     * onFinish sets it to 0.
     */
    private var countdownSeconds = -1

    override fun provideBindingConfig() = PageParams(R.layout.fragment_check_account)


    /**
     * Runs for 60 seconds and ticks once per second.
     */
    private val countdownTimer: CountDownTimer = object :
        CountDownTimer(60_000L, 1_000L) {
        override fun onFinish() {

            // Setting this to 0 makes updateButtonState take its enabled branch.
            countdownSeconds = 0
            updateButtonState()
            binding?.g?.isEnabled = true
            binding?.g?.text = getString(R.string.obtain_verification_code)
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the fraction, so 59,400 ms left shows as 59.
            countdownSeconds = (millisUntilFinished / 1000).toInt()
            binding?.g?.text = String.format(
                getString(
                    R.string.bind_phone_s_reget,
                    countdownSeconds
                )
            )
            binding?.g?.isEnabled = false
        }
    }


    override fun initView() {
    }

    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        // The timer is cancelled before the view goes away, so no later tick works on a destroyed
        // view.
        countdownTimer.cancel()
        super.onDestroyView()
    }


    private fun resetPassword(phone: String, smsCode: String) {
        // On success, 2 is posted to smsCountdown. On failure, the error is shown and, for the
        // three listed codes, the failure is counted and saved.
        resetPasswordViewModel.postForgetPwdByPhone(
            phone, smsCode,
            { resetPasswordViewModel.smsCountdown.postValue(2) }
        ) { error ->

            ErrorMessages.showApiError(error)
            if (error.code == ErrorMessages.phoneRegisteredCode||error.code == ErrorMessages.captchaErrorCode||error.code==ErrorMessages.smsCodeErrorCode) {
                // Only the first counted failure sets the start of the 30-minute window. Later
                // failures keep that start time.
                if (errorCount == 0) {
                    lastErrorTime = System.currentTimeMillis()
                    SpUtils.getDefault().putLong(errorTimeKey, lastErrorTime)
                }
                errorCount++
                SpUtils.getDefault().putInt(errorCountKey, errorCount)
            }
        }
    }

    /**
     * cancel does not call onFinish by itself. Calling onFinish directly resets the button state
     * and text right away.
     */
    private fun updateCountdown(isRunning: Boolean) {
        if (isRunning) {
            countdownTimer.start()
        } else {
            countdownTimer.cancel()
            countdownTimer.onFinish()
        }
    }

    /**
     * Any positive countdown greys out and disables g. A countdown of zero or less restores it.
     */
    private fun updateButtonState() {
        if (countdownSeconds <= 0) {
            binding?.g?.setTextColor(resources.getColor(R.color.black))
            binding?.g?.isEnabled = true
        } else {
            binding?.g?.setTextColor(resources.getColor(R.color.dark_gray))
            binding?.g?.isEnabled = false
        }
    }

    override fun initData(bundle: Bundle?) {
        // 发送验证码按钮点击事件处理（带倒计时功能）
        binding?.g?.setDebouncedClickListener {


            val phone = binding?.b?.text?.toString()
            // A code is requested only for a non-empty phone number that passes isValidPhone.
            // Otherwise a toast is shown.
            if (!phone.isNullOrEmpty() && CommonUtils.isValidPhone(phone)) {


                    resetPasswordViewModel.sendResetPasswordSmsCode(phone, {
                        // The countdown starts only in the success callback. A failed send resets
                        // it instead.
                        updateCountdown(true)

                    }, { error ->
                        updateCountdown(false)

                        ErrorMessages.showApiError(error)
                    })

            } else ToastHelper.showToastText(getString(R.string.phone_empty), false)

        }

        // 提交按钮点击事件处理
        binding?.h?.setDebouncedClickListener {
            val phone = binding?.b?.text?.toString()
            if (!phone.isNullOrEmpty() && CommonUtils.isValidPhone(phone)) {

                val smsCode = binding?.c?.text.toString()
                if(smsCode.isEmpty()){
                    ToastHelper.showToastText(getString(R.string.sms_code_tips_empty), false)
                    return@setDebouncedClickListener
                }

                // 距首次出错超过30分钟则重置错误次数
                if (System.currentTimeMillis() - lastErrorTime >= 30 * 60 * 1000) {
                    // When lastErrorTime is 0, the difference is the full current epoch time, so
                    // the count is cleared. The cleared value is kept in memory only and is not
                    // written back to SpUtils here.
                    errorCount = 0
                }
                    // 出错两次及以上需要先通过人机验证
                    if (errorCount >= 2) {
                        // Both captcha callbacks go on to resetPassword. captchaVO, retVal and
                        // validate are not passed on.
                        CaptchaVerifier.validateCaptcha(
                            context = requireContext(),
                            appId = "YOUR_CAPTCHA_APP_ID",
                            netSuccessResultListener = { captchaVO ->
                                onCaptchaVerified(
                                    phone, smsCode, captchaVO
                                )
                            },
                            netFailResultListener = { retVal, validate ->
                                onSecondaryVerified(
                                    phone, smsCode, retVal, validate
                                )
                            })
                    } else {
                        // With fewer than two counted failures, the submission goes straight to
                        // the view model.
                        resetPassword(phone, smsCode)
                    }

            } else ToastHelper.showToastText(getString(R.string.phone_empty), false)
        }
        binding?.i?.setDebouncedClickListener {
            TipsPop.show(
                requireContext(), TipsPop(requireContext()).apply {
                    singleButton = true
                    // Characters 0 up to 15 of the text are shown in black.
                    contentSpan = SpannableStringBuilder(ResourceUtils.getString2(R.string.reset_pwd_pop)).apply {
                        setSpan(
                            ForegroundColorSpan(Color.parseColor("#000000")),
                            0, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                })
        }
        // The counters are restored after the listeners are set. This order is fine because the
        // listeners read the counters only when clicked.
        lastErrorTime = SpUtils.getDefault().getLong(errorTimeKey, 0L)
        errorCount = SpUtils.getDefault().getInt(errorCountKey, 0)
    }


    /**
     * captchaVO is not used. This method only continues the reset.
     */
    private fun onCaptchaVerified(
        phone: String, smsCode: String, captchaVO: CaptchaVerifyVO
    ) {
        resetPassword(phone, smsCode)
    }

    /**
     * retVal and validate are not used. This method only continues the reset.
     */
    private fun onSecondaryVerified(phone: String, smsCode: String, retVal: String, validate: String) {
        resetPassword(phone, smsCode)

    }

    companion object {
        /**
         * The new fragment gets an empty arguments bundle.
         */
        fun newInstance(): CheckAccountFragment {
            val bundle = Bundle()
            val fragment = CheckAccountFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
