/*
 * A verification-code input row made of an inflated FontEditText and a send-code TextView.
 * Clicking the button notifies captureChangeListener and starts a 60-second countdown. Each
 * one-second tick rewrites the button text with the seconds left, and finishing restores the
 * label. The button is enabled only when no code is sending and outState, set through
 * setOutClickStatus, is true. Text edits are forwarded to textChangeListener, and detaching stops
 * the timer and resets the button.
 */
package com.melberix.base.view

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.melberix.nctcontest.R

class FontTexCaptureLayout : LinearLayout {

    lateinit var etContent: FontEditText
    lateinit var tvSendCode: TextView

    var captureChangeListener: CaptureChangeListener? = null

    private var codeSending: Boolean = false
    var outState: Boolean = false

    /**
     * Created on first use through CountDownTimerProvider. The timer holds this layout so its
     * callbacks can update the button.
     */
    private val countDownTimer: CountDownTimer by lazy(CountDownTimerProvider())

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.base_view_font_carpture_input, this)
        etContent = rootView.findViewById(R.id.et_code)
        tvSendCode = rootView.findViewById(R.id.tv_get_code)

        bindListeners()
    }

    private fun resetSendCode() {
        tvSendCode.text = context.getString(R.string.base_login_obtain_code)
        codeSending = false
        updateSendCodeEnabled()
    }

    private fun updateSendCodeEnabled() {
        // For example, if outState is false the button stays off even when idle. After a countdown
        // it turns on only if outState is still true.
        tvSendCode.isEnabled = !codeSending && outState
    }

    private fun bindListeners() {
        etContent.setOnFocusChangeListener { view, hasFocus -> onEditFocusChanged(view, hasFocus) }
        etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textChangeListener?.invoke(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        tvSendCode.setOnClickListener { onSendCodeClick(it) }
    }

    private fun onEditFocusChanged(view: View, focus: Boolean) {
        isSelected = focus
    }

    private fun onSendCodeClick(view: View) {
        // The listener is told first, then the button is marked busy until the timer's onFinish
        // calls resetSendCode.
        captureChangeListener?.onCapture()
        // The code is on its way: the button waits out the countdown.
        codeSending = true
        countDownTimer.start()
    }

    fun showCountdown(milliseconds: Long) {
        // Integer division drops the remainder, so 59500 ms remaining shows as 59 seconds.
        tvSendCode.text = String.format(context.getString(R.string.base_login_reobtain), milliseconds / 1000)
        tvSendCode.isEnabled = false
    }

    /**
     * Called from afterTextChanged with the current text; while it is null, edits are not
     * reported.
     */
    var textChangeListener: ((s: Editable?) -> Unit)? = null

    var text: String?
        get() = etContent.text.toString()
        set(value) = etContent.setText(value)

    fun setOutClickStatus(outState: Boolean) {
        this.outState = outState
        updateSendCodeEnabled()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTimer.cancel()
        // cancel() stops the ticks but does not run onFinish. It is called directly so the label
        // and codeSending are reset.
        countDownTimer.onFinish()
    }

    class ReobtainCountDownTimer(private val layout: FontTexCaptureLayout) : CountDownTimer(60000L, 1000L) {
        override fun onFinish() {
            layout.resetSendCode()
        }

        override fun onTick(millisUntilFinished: Long) {
            layout.showCountdown(millisUntilFinished)
        }
    }

    /**
     * Serves as the lazy initializer. Being inner, it hands the enclosing layout to the new timer.
     */
    private inner class CountDownTimerProvider : () -> ReobtainCountDownTimer {

        override fun invoke(): ReobtainCountDownTimer {
            return ReobtainCountDownTimer(this@FontTexCaptureLayout)
        }

    }

    interface CaptureChangeListener {
        fun onCapture();
    }

}
