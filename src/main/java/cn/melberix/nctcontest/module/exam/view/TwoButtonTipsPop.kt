/*
 * Shows a full-screen two-button tip popup with optional content text, background, button labels
 * and icons, and voice audio. Callers normally use the companion show(), which copies its
 * arguments onto the popup's fields before XPopup displays it, and onCreate reads those fields
 * once to set up the views. The left and right actions each fall back to dismiss() when no
 * callback is given. Every close goes through the dismiss() override, which frees the audio player
 * when a voice URL was set and then runs dismissCallback.
 */
package cn.melberix.nctcontest.module.exam.view

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.player.AudioPlayerListener
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.setDebouncedClickListener
import cn.melberix.nctcontest.extensions.show

import com.airbnb.lottie.LottieAnimationView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView

/**
 * 两个按键弹窗
 *
 * @property rightCallback Function1<TwoButtonTipsPop, Unit>?   回调方法 返回弹窗对象
 */
class TwoButtonTipsPop(context: Context, val rightCallback: ((TwoButtonTipsPop) -> Unit)?) :
    FullScreenPopupView(context
) {
    // 内容文字
    var contentText: String? = null

    // 背景id
    var backgroundId = 0

    // 右侧按钮字体
    var rightText: String? = null

    // 左侧字体
    var leftText: String? = null

    // 左侧回调
    var leftCallback: ((TwoButtonTipsPop) -> Unit)? = null

    /**
     * When this is non-empty, onCreate shows the sound icon and starts playback right away, and
     * dismiss() frees the audio player.
     */
    var voiceUrl: String? = null

    var dismissCallback: (() -> Unit)? = null

    // 触摸外部是否取消popup
    var dismissOnTouchOutside: Boolean = false

    // 左侧icon id
    var ivLeftSourceId = 0

    // 右侧icon id
    var ivRightSourceId = 0

    /**
     * FullScreenPopupView inflates this layout, and all the findViewById calls below resolve
     * against it.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.pop_two_button_tips
    }

    /**
     * Fields are read only here, so they must be assigned before the popup is created; changing
     * them later does not update the views.
     */
    override fun onCreate() {
        super.onCreate()
        // The text button and the icon button share one right action, and rightCallback receives
        // the popup, so the popup stays open unless the callback dismisses it.
        findViewById<TextView>(R.id.bt_sure).setDebouncedClickListener {
            if (rightCallback == null) { // 默认寻获右按钮，关闭
                dismiss()
            } else {
                rightCallback.invoke(this)
            }
        }

        findViewById<ImageView>(R.id.iv_sure).setDebouncedClickListener {
            if (rightCallback == null) { // 默认寻获右按钮，关闭
                dismiss()
            } else {
                rightCallback.invoke(this)
            }
        }

        findViewById<ImageView>(R.id.iv_cancel).setDebouncedClickListener {
            if (leftCallback == null) { // 默认寻获左按钮，关闭
                dismiss()
            } else {
                leftCallback?.invoke(this)
            }
        }

        findViewById<TextView>(R.id.bt_cancel).setDebouncedClickListener {
            if (leftCallback == null) { // 默认寻获左按钮，关闭
                dismiss()
            } else {
                leftCallback?.invoke(this)
            }
        }

        findViewById<ImageView>(R.id.close).setDebouncedClickListener {
            dismiss()
        }

        // This no-op listener makes the content area clickable, so taps on it are consumed here
        // instead of falling through to root_view's outside-tap handler.
        findViewById<ConstraintLayout>(R.id.content).setDebouncedClickListener {
            // eat click event
        }
        // The same flag is passed to the XPopup builder; this listener handles taps on the
        // full-screen root view.
        findViewById<ConstraintLayout>(R.id.root_view).setDebouncedClickListener {
            if (dismissOnTouchOutside) {
                dismiss()
            }
        }

        // A null field keeps the text already set in the layout.
        if (contentText != null) {
            findViewById<TextView>(R.id.tv_tips).text = contentText
        }

        if (rightText != null) {
            findViewById<TextView>(R.id.bt_sure).text = rightText
        }

        if (leftText != null) {
            findViewById<TextView>(R.id.bt_cancel).text = leftText
        }

        // Zero means no resource was given, so the layout's own background stays.
        if (backgroundId != 0) {
            findViewById<ImageView>(R.id.iv_bg).setBackgroundResource(backgroundId)
        }
        // Tapping the icon replays the clip through playVoice.
        if (voiceUrl?.isNotEmpty() == true) {
            findViewById<LottieAnimationView>(R.id.iv_sound).show()
            findViewById<LottieAnimationView>(R.id.iv_sound).setDebouncedClickListener {
                playVoice()
            }
            playVoice()
        } else {
            findViewById<LottieAnimationView>(R.id.iv_sound).hide()
        }

        if (ivLeftSourceId != 0) {
            findViewById<ImageView>(R.id.iv_cancel).setImageResource(ivLeftSourceId)
        }

        if (ivRightSourceId != 0) {
            findViewById<ImageView>(R.id.iv_sure).setImageResource(ivRightSourceId)
        }
    }

    /**
     * The animation is reloaded on each call; it starts only when the player reports onStart and
     * is cancelled on finish or error.
     */
    fun playVoice() {
        findViewById<LottieAnimationView>(R.id.iv_sound).imageAssetsFolder = "lottie"
        findViewById<LottieAnimationView>(R.id.iv_sound).setAnimation("lottie/sound.json")
        AudioPlayerManager.getInstance().playFile(voiceUrl, listener = object : AudioPlayerListener {
            override fun onFinish() {
                findViewById<LottieAnimationView>(R.id.iv_sound).cancelAnimation()
            }

            override fun onError(msg: String) {
                findViewById<LottieAnimationView>(R.id.iv_sound).cancelAnimation()
            }

            override fun onStart() {
                findViewById<LottieAnimationView>(R.id.iv_sound).playAnimation()
            }

        })
    }

    /**
     * The release condition matches the one in onCreate that decides whether playVoice ran.
     */
    override fun dismiss() {
        super.dismiss()
        if (!voiceUrl.isNullOrEmpty()){
            AudioPlayerManager.getInstance().release()
        }
        // Runs after super.dismiss() and the audio release, on every close path, including the default
        // button and outside-touch closes.
        dismissCallback?.invoke()
    }

    companion object {
        /**
         * A null context shows nothing. isDestroyOnDismiss(false) keeps the popup after it closes.
         */
        fun show(
            context: Context?,
            rightCallback: ((TwoButtonTipsPop) -> Unit)? = null,
            leftCallback: ((TwoButtonTipsPop) -> Unit)? = null,
            contentText: String? = null,
            backgroundId: Int = 0,
            rightText: String? = null,
            leftText: String? = null,
            voiceUrl: String? = null,
            dismissOnTouchOutside: Boolean = false,
            hasShadowBg: Boolean = false,
            dismissCallback : (() -> Unit)? = null,
            ivLeftSourceId: Int = 0,
            ivRightSourceId : Int = 0
        ) {
            if (context != null) {
                // rightCallback is fixed by the constructor, and every other option is assigned
                // before show() so that onCreate sees it.
                val pop = TwoButtonTipsPop(context, rightCallback)
                pop.contentText = contentText
                pop.backgroundId = backgroundId
                pop.rightText = rightText
                pop.leftText = leftText
                pop.leftCallback = leftCallback
                pop.voiceUrl = voiceUrl
                pop.dismissCallback = dismissCallback
                pop.ivLeftSourceId = ivLeftSourceId
                pop.ivRightSourceId = ivRightSourceId
                pop.dismissOnTouchOutside = dismissOnTouchOutside
                XPopup.Builder(context)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .dismissOnTouchOutside(dismissOnTouchOutside)
                    .isDestroyOnDismiss(false)
                    .hasBlurBg(false)
                    .autoDismiss(true)
                    .hasShadowBg(hasShadowBg)
                    .asCustom(pop)
                    .show() // 显示 pop
            }
        }
    }
}
