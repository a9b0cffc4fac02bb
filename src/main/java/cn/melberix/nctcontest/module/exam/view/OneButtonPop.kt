/*
 * Shows a full-screen XPopup with one button. Its button text, message, background, button image,
 * close icon and voice clip are all optional. show() copies its arguments into the pop's fields
 * and passes the outside-tap and back-press flags to the builder. The popup then calls onCreate(),
 * which binds the listeners and applies each field that was set. Every close path goes through
 * dismiss(), which stops audio when a voice URL exists and then calls dismissCallback.
 */
package cn.melberix.nctcontest.module.exam.view

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.show
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView

/**
 *  一个按钮的POP
 *  remember:
 *  1、利用【com.lxj:xpopup】 三方库封装实现
 *  2、sound.json 是动画文件，用户点后可播放音频，执行动画
 */
class OneButtonPop(context: Context, val callBack: ((OneButtonPop) -> Unit)?) :
    FullScreenPopupView(context) {
    var sureText: String? = null
    var contentText: String? = null
    var contentTextSpannableString: SpannableString? = null
    var backgroundId: Int = 0
    /**
     * Zero keeps the iv_sure image from the layout. Any other value is set as its image resource
     * in onCreate().
     */
    var ivSureSourceId: Int = 0
    /**
     * Runs at the end of dismiss(), after audio is stopped, for every close path: button, close icon or
     * background tap.
     */
    var dismissCallback: (() -> Unit)? = null
    /**
     * Read at the end of onCreate(). False hides the close icon with GONE, although its click
     * listener is still attached.
     */
    var showCloseIcon: Boolean = false
    /**
     * This is read again in onCreate() for cl_bg taps, besides being passed to the builder.
     */
    var dismissOnTouchOutside: Boolean = false

    var voiceUrl: String? = null

    companion object {
        /**
         * With every default, the close icon is hidden and outside taps and back presses are
         * ignored. The button is then the only way to close the pop: it calls dismiss() when
         * callBack is null, and otherwise closing is left to callBack.
         */
        fun show(
            context: Context,
            callBack: ((OneButtonPop) -> Unit)? = null,
            contentText: String? = null,
            backgroundId: Int = 0,
            sureText: String? = null,
            contentTextSpannableString: SpannableString? = null,
            dismissCallback: (() -> Unit)? = null,
            showCloseIcon: Boolean = false,
            ivSureSourceId: Int = 0,
            dismissOnTouchOutside: Boolean = false,
            dismissOnBackPress: Boolean = false,
            voiceUrl: String? = null
        ) {
            val pop = OneButtonPop(context, callBack).apply {
                this.contentText = contentText
                this.backgroundId = backgroundId
                this.sureText = sureText
                this.contentTextSpannableString = contentTextSpannableString
                this.dismissCallback = dismissCallback
                this.showCloseIcon = showCloseIcon
                this.ivSureSourceId = ivSureSourceId
                this.dismissOnTouchOutside = dismissOnTouchOutside
                this.voiceUrl = voiceUrl
            }
            XPopup.Builder(context).apply {
                this.popupAnimation(PopupAnimation.NoAnimation)
                this.hasStatusBar(false)
                this.hasNavigationBar(false)
                this.autoDismiss(true)
                this.dismissOnTouchOutside(dismissOnTouchOutside)
                this.dismissOnBackPressed(dismissOnBackPress)
                this.asCustom(pop)
            }.show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_one_button
    }

    override fun dismiss() {
        super.dismiss()
        // Audio is stopped only when a voice URL was given, which is the same test onCreate() uses
        // to start playback.
        voiceUrl?.takeIf { it.isNotEmpty() }?.let { AudioPlayerManager.getInstance().stop() }
        // This is called every time dismiss() runs, so if dismiss() runs more than once the callback also
        // fires more than once.
        dismissCallback?.invoke()
    }

    /**
     * 执行初始化操作，比如：findView，设置点击，或者任何你弹窗内的业务逻辑
     */
    override fun onCreate() {
        super.onCreate()
        // invoke returns Unit, which is never null, so dismiss() only runs when there is no callback. A
        // given callback must close the pop itself.
        findViewById<TextView>(R.id.bt_sure).setDebouncedClickListener { callBack?.invoke(this) ?: dismiss() }
        findViewById<ImageView>(R.id.close).setDebouncedClickListener { dismiss() }
        // 内容区域点击不做处理
        findViewById<ConstraintLayout>(R.id.content).setDebouncedClickListener {}
        // The safe call lets the layout leave out cl_bg. The flag is read at tap time, so a change
        // made after show() still applies.
        findViewById<ConstraintLayout>(R.id.cl_bg)?.setDebouncedClickListener {
            if (dismissOnTouchOutside) {
                dismiss()
            }
        }
        contentText?.let { findViewById<TextView>(R.id.tv_content).text = it }
        sureText?.let { findViewById<TextView>(R.id.bt_sure).text = it }
        // Set after contentText, so when both are given the SpannableString is what shows.
        contentTextSpannableString?.let { findViewById<TextView>(R.id.tv_content).text = it }
        if (backgroundId != 0) {
            findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(backgroundId)
        }
        if (ivSureSourceId != 0) {
            findViewById<ImageView>(R.id.iv_sure).setImageResource(ivSureSourceId)
        }
        // A null or empty voiceUrl hides the sound icon and plays nothing. Otherwise the icon is
        // shown and made tappable to replay, and playback starts at once.
        if (!TextUtils.isEmpty(voiceUrl)) {
            findViewById<LottieAnimationView>(R.id.iv_sound).show()
            findViewById<LottieAnimationView>(R.id.iv_sound).setDebouncedClickListener {
                playSound()
            }
            playSound()
        } else {
            findViewById<LottieAnimationView>(R.id.iv_sound).hide()
        }
        findViewById<View>(R.id.close).visibility = if (showCloseIcon) VISIBLE else GONE

    }

    /**
     * Reloads sound.json from the lottie assets folder before each play. AudioPlayerManager's
     * listener then drives the animation: playAnimation() on start, and cancelAnimation() on
     * finish or error.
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
