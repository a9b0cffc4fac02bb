/*
 * Lets the user confirm a phone number, get an SMS code and bind the number, or skip straight to
 * MainActivity. The view model's countdown LiveData chooses the step: 0 shows the phone group, and
 * any other value shows the code group. The layout calls the ClickHandler methods through data
 * binding. Every handler goes through runThrottled, so they share one lastClickTime. A 60-second
 * CountDownTimer keeps the send button disabled between sends; it starts only after a successful
 * send and is cancelled in onDestroy.
 */
package cn.melberix.nctcontest.module.login.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import cn.melberix.mediaplayer.ScreenUtils
import cn.melberix.nctcontest.MainActivity
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.componentbase.view.FontTextView
import cn.melberix.nctcontest.databinding.ActivityBindPhoneNumBinding
import cn.melberix.nctcontest.extensions.ResourceUtils
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.setMargins
import cn.melberix.nctcontest.extensions.show
import cn.melberix.nctcontest.module.login.model.CheckPhoneViewModel
import cn.melberix.nctcontest.module.register.ui.pop.TipsPop
import cn.melberix.nctcontest.net.bean.request.MobileVerifyRequest
import cn.melberix.nctcontest.net.constant.ErrorMessages
import cn.melberix.nctcontest.utils.isValidPhone
import cn.melberix.nctcontest.utils.ToastHelper.showToastText
import cn.melberix.nctcontest.views.FontEditText
import com.melberix.base.common.DataBindingActivity
import com.melberix.base.common.PageParams
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.hasNavigationBar
import com.gyf.immersionbar.ktx.showStatusBar

class CheckPhoneActivity : DataBindingActivity<ActivityBindPhoneNumBinding, CheckPhoneViewModel>() {

    /**
     * Shared by all handlers, so a click on one button also blocks clicks on the others for 500
     * ms.
     */
    var lastClickTime = 0L

    private val handlers by lazy { ClickHandler() }

    /**
     * On failure it cancels the timer and calls onFinish directly, so the send button is enabled
     * again at once and reads "send again".
     */
    fun sendCaptchaResult(ok: Boolean) {
        if (ok) {
            countdown.start()
        } else {
            countdown.cancel()
            countdown.onFinish()
        }
    }

    override fun initData() {
        super.initData()
        val hostBar = ImmersionBar.with(this)
        showStatusBar()
        // The navigation bar is hidden only on devices that report one.
        if (hasNavigationBar()) {
            hostBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
        }
        hostBar.init()
        // 初始化文本
        val phone = intent.getStringExtra("phoneNum")
        // A phone number passed in the intent is decoded by the view model. Skip is made
        // unclickable, and both decode callbacks make it clickable again. On success the field is
        // also filled and the number is stored for the bind request.
        if (!phone.isNullOrEmpty()) {
            mViewModel.decodePhoneNum(phone, {
                findViewById<FontTextView>(R.id.tv_skip).isClickable = true
                findViewById<FontEditText>(R.id.phone_edit_text).setText(it)
                mViewModel.phoneNum=it
            }, {
                findViewById<FontTextView>(R.id.tv_skip).isClickable = true
            })
            findViewById<FontTextView>(R.id.tv_skip).isClickable = false
        }

        // Pushes the title down by the status bar height, because the bar setup above lets content
        // sit under the status bar.
        mBinding.tvTitle.setMargins(0, ScreenUtils.getStatusBarHeight(this), 0, 0)
    }

    override fun initDataBindConfig(): PageParams {
        // The binding variable with id 39 gets the view model, and the one with id 5 gets the
        // click handlers, unless it is already set.
        val pageParams = PageParams(R.layout.activity_bind_phone_num, 39, mViewModel)
        pageParams.putIfAbsent(5, handlers)
        return pageParams
    }

    override fun initObser() {
        super.initObser()
        // Step selector: onCheckClick posts 1, which shows the code step; onConfirmClick posts 0,
        // which returns to the phone step.
        mViewModel.countdown.observe(this) {
            if (it == 0) {
                showSecurityHint()
            } else {
                showBindHint()
            }
        }
    }

    private fun showSecurityHint() {
        findViewById<TextView>(R.id.tv_text3).text = "为保障您的账号安全，请绑定您的手机号，方便遗忘密码的时候找回。"
        findViewById<Group>(R.id.phone_group).show()
        findViewById<Group>(R.id.code_group).hide()
    }

    private fun showBindHint() {
        // Builds the hint from the stored phoneNum, so onCheckClick sets that value before it
        // switches to this step.
        findViewById<TextView>(R.id.tv_text3).text = "绑定手机号后，下次登录可使用${mViewModel.phoneNum}登录"
        findViewById<Group>(R.id.phone_group).hide()
        findViewById<Group>(R.id.code_group).show()
    }

    // Runs the block only if more than 500 ms passed since the last accepted call
    private fun runThrottled(block: () -> Unit) {
        val currentTime = System.currentTimeMillis()
        // If the last accepted call was at 10,000 ms, a call at 10,300 is dropped and one at
        // 10,600 runs. A negative gap means the clock went back; that call is accepted so the
        // throttle can't stay locked.
        if (currentTime - lastClickTime > 500 || currentTime - lastClickTime < 0) {
            lastClickTime = currentTime
            block()
        }
    }

    /**
     * It is -1 until the timer first ticks or finishes, 0 after it finishes, and otherwise the
     * seconds left.
     */
    private var nowCountTime = -1

    /**
     * The timer runs for 60,000 ms in total and ticks once every 1,000 ms.
     */
    var countdown = object : CountDownTimer((60 * 1000).toLong(), 1000) {
        override fun onFinish() {
            nowCountTime = 0
            mBinding?.sendCodeText?.isEnabled = true
            mBinding?.sendCodeText?.text = getString(R.string.send_again)
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59,990 ms left shows as 59.
            nowCountTime = (millisUntilFinished / 1000).toInt()
            mBinding?.sendCodeText?.text = String.format(getString(R.string.string_countdown, nowCountTime))
            mBinding?.sendCodeText?.isEnabled = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks so they no longer write to this activity's views after it is destroyed.
        countdown.cancel()
    }

    override fun onBackPressed() {
        // Back is routed through the confirm logic, so it leaves the code step first. It is also
        // throttled.
        handlers.onConfirmClick()
    }

    inner class ClickHandler {
        fun onSendCodeClick() {
            runThrottled {
                val phone = mBinding?.phoneEditText?.text.toString().trim()

                // On a valid number the SMS is requested. Success starts the countdown. Failure
                // resets the button and shows the API error, with a fallback message.
                if (phone.isNotEmpty() && phone.isValidPhone()) {
                    mViewModel.sendSmsCode(phone, {
                        sendCaptchaResult(true)
                    }, { err ->
                        sendCaptchaResult(false)
                        ErrorMessages.showApiError(err, "验证码发送失败请重试")
                    })
                } else {
                    showToastText(getString(R.string.phone_er), false)
                    // The same invalid-number message goes to the toast and to countdownText.
                    mBinding?.countdownText?.text = getString(R.string.phone_er)
                }
            }
        }

        fun onSkipClick() {
            runThrottled {
                val intent = Intent(this@CheckPhoneActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        }

        fun onTipsClick() {
            runThrottled {
                val pop = TipsPop(this@CheckPhoneActivity)
                pop.singleButton = true
                val spanText = SpannableStringBuilder(ResourceUtils.getResString(R.string.bind_tips_16)).apply {
                    // Colors the first 15 characters black. setSpan throws if the string resource
                    // is shorter than that.
                    setSpan(ForegroundColorSpan(Color.parseColor("#000000")), 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                pop.contentSpan = spanText
                TipsPop.show(this@CheckPhoneActivity, pop)
            }
        }

        // 确认绑定
        fun onBindClick() {
            runThrottled {
                val code = findViewById<FontEditText>(R.id.code_edit_text).text.toString()
                // A blank code stops here with a toast and tip text. return@runThrottled leaves
                // only the lambda.
                if (code.trim().isEmpty()) {
                    showToastText(getString(R.string.code_error), false)
                    mBinding?.tipText?.text = getString(R.string.code_error)
                    return@runThrottled
                }
                mViewModel.postMobileVerify(
                    MobileVerifyRequest(code.trim(), mViewModel.phoneNum?:""), {
                        val intent = Intent(this@CheckPhoneActivity, MainActivity::class.java)
                        startActivity(intent)
                        finish()
                    }, { err ->
                        ErrorMessages.showApiError(err, "绑定失败请重试")
                    }
                )
            }
        }

        // Leaves the code step first; from the phone step it goes on to the main page
        fun onConfirmClick() {
            runThrottled {
                // Any value other than 0, including null before anything is posted, sends the user
                // back to the phone step. postValue hands the change to the main thread, and the
                // observer applies it later.
                if (mViewModel.countdown.value != 0) {
                    mViewModel.countdown.postValue(0)
                }else{
                    startActivity(Intent(this@CheckPhoneActivity, MainActivity::class.java))
                    finish()
                }
            }
        }

        fun onCheckClick() {
            runThrottled {
                val phone = findViewById<FontEditText>(R.id.phone_edit_text).text.toString()
                // The number is trimmed before the check and before it is stored.
                if (phone.trim().isNotEmpty() && phone.trim().isValidPhone()) {

                    mViewModel.phoneNum = phone.trim()
                    // Stores the number first, because showBindHint reads it when the observer
                    // reacts to this value.
                    mViewModel.countdown.postValue(1)

                } else {
                    showToastText(getString(R.string.phone_er), false)
                    mBinding?.countdownText?.text = getString(R.string.phone_er)
                }
            }
        }
    }
}
