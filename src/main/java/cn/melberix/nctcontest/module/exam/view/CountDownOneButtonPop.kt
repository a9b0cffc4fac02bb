/*
 * Shows a full-screen XPopup with one button, a message, an optional background and an optional
 * voice clip, and counts down a given time while rewriting the message each second. show() builds
 * the pop, attaches a TickCountDown to it and displays it. When the popup calls onCreate(), the
 * views are filled from the fields, the timer starts and any voice plays. Each tick pushes a new
 * SpannableString through setContentText(), and the finish hands the pop to the same callback the
 * button uses. dismiss() cancels the timer and stops audio.
 */
package cn.melberix.nctcontest.module.exam.view

import android.content.Context
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.show
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.utils.TextHighlighter
import com.airbnb.lottie.LottieAnimationView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView

/**
 * 逻辑类似OneButtonPop,多了一个倒计时处理
 */
class CountDownOneButtonPop(context: Context, val callBack: ((CountDownOneButtonPop) -> Unit)?) :
    FullScreenPopupView(context) {
    var sureText: String? = null
    var contentText: String? = null
    var contentTextSpannableString: SpannableString? = null
    var backgroundId: Int = 0
    /**
     * Created by show() and started in onCreate(), so a pop built directly has no countdown.
     */
    var countDownTimer: CountDownTimer? = null
    var voiceUrl: String? = null

    companion object {
        fun show(
            context: Context,
            callBack: ((CountDownOneButtonPop) -> Unit)? = null,
            contentText: String? = null,
            backgroundId: Int = 0,
            sureText: String? = null,
            contentTextSpannableString: SpannableString? = null,
            countDownMillis: Long,
            voiceUrl: String? = null
        ) {
            val pop = CountDownOneButtonPop(context, callBack).apply {
                this.contentText = contentText
                this.backgroundId = backgroundId
                this.sureText = sureText
                this.contentTextSpannableString = contentTextSpannableString
                this.voiceUrl = voiceUrl
                // The timer is built before the pop is shown, but it only counts from start() in
                // onCreate().
                this.countDownTimer = TickCountDown(context, this, callBack, countDownMillis)
            }

            // Outside taps and back presses are both turned off, so the pop closes only through
            // the close icon, the button when there is no callback, or code inside the callback.
            XPopup.Builder(context).apply {
                this.popupAnimation(PopupAnimation.NoAnimation)
                this.hasStatusBar(false)
                this.hasNavigationBar(false)
                this.dismissOnTouchOutside(false)
                this.dismissOnBackPressed(false)
                this.dismissOnBackPressed(false)
                this.autoDismiss(true)
                this.asCustom(pop)
            }.show()
        }

        /**
         * Ticks once per 1000 ms over millis. It holds the pop and the callback, so finishing has
         * the same effect as a button press with a callback set; with a null callback the finish
         * does nothing and the pop stays open.
         */
        class TickCountDown(
            private val context: Context,
            private val pop: CountDownOneButtonPop,
            private val callback: ((CountDownOneButtonPop) -> Unit)?,
            millis: Long
        ) : CountDownTimer(millis, 1000) {
            override fun onFinish() {
                callback?.invoke(pop)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the remainder, so 4999 ms left gives sec = 4. That number
                // is both placed in the message and passed as the part to highlight.
                val sec = millisUntilFinished / 1000
                pop.setContentText(
                    TextHighlighter.highlightText(
                        context.resources,
                        "测评时间已结束，自动交卷成功！将于${sec}秒后自动退出",
                        sec.toString(),
                        R.color.color_ED9121,
                        R.color.color_27C0B9
                    )
                )
            }
        }
    }

    /**
     * Uses the same layout as OneButtonPop, which supplies every view id used below.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.pop_one_button
    }

    override fun dismiss() {
        super.dismiss()
        // Cancelling here stops further ticks and keeps onFinish from calling the callback after
        // the pop has closed.
        countDownTimer?.cancel()
        // Audio is only stopped when a voice URL was given, matching when onCreate() starts playback.
        voiceUrl?.takeIf { it.isNotEmpty() }?.let { AudioPlayerManager.getInstance().stop() }
    }

    fun setContentText(contentTextSpannableString: SpannableString) {
        findViewById<TextView>(R.id.tv_content).text = contentTextSpannableString
    }

    /**
     * 执行初始化操作，比如：findView，设置点击，或者任何你弹窗内的业务逻辑
     */
    override fun onCreate() {
        super.onCreate()
        // invoke returns Unit, which is never null, so dismiss() only runs when there is no callback.
        // With a callback set, that callback must close the pop itself.
        findViewById<TextView>(R.id.bt_sure).setDebouncedClickListener { callBack?.invoke(this) ?: dismiss() }
        findViewById<ImageView>(R.id.close).setDebouncedClickListener { dismiss() }
        contentText?.let { findViewById<TextView>(R.id.tv_content).text = it }
        sureText?.let { findViewById<TextView>(R.id.bt_sure).text = it }
        // Applied after contentText, so a SpannableString wins when both are given. Once the timer
        // starts, its ticks overwrite either one.
        contentTextSpannableString?.let { findViewById<TextView>(R.id.tv_content).text = it }
        if (backgroundId != 0) {
            findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(backgroundId)
        }
        // Started only after the views are bound, because each tick writes to tv_content through
        // setContentText().
        countDownTimer?.start()
        if (!TextUtils.isEmpty(voiceUrl)) {
            findViewById<LottieAnimationView>(R.id.iv_sound).show()
            findViewById<LottieAnimationView>(R.id.iv_sound).setDebouncedClickListener {
                playSound()
            }
            playSound()
        } else {
            findViewById<LottieAnimationView>(R.id.iv_sound).hide()
        }

    }

    /**
     * Reloads the sound.json animation from the assets, then hands voiceUrl to AudioPlayerManager.
     * The listener starts the animation when playback starts and cancels it on finish or error.
     * This runs once from onCreate() and again on each tap of the sound icon.
     */
    fun playSound() {
        findViewById<LottieAnimationView>(R.id.iv_sound).apply {
            this.setImageAssetsFolder("lottie")
            this.setAnimation("lottie/sound.json")
        }
        AudioPlayerManager.getInstance().playFile(voiceUrl, object : AudioPlayerManager.Listener {
            override fun onError(error: String) {
                findViewById<LottieAnimationView>(R.id.iv_sound).cancelAnimation()
            }

            override fun onFinish() {
                findViewById<LottieAnimationView>(R.id.iv_sound).cancelAnimation()
            }

            override fun onStart() {
                findViewById<LottieAnimationView>(R.id.iv_sound).playAnimation()
            }
        })
    }
}
