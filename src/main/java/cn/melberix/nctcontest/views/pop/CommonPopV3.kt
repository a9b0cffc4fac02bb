/*
 * Builds a configurable full-screen dialog on XPopup: callers chain the public setters, then call
 * showPopup(), which passes this view and the stored animation, shadow and outside-touch flags to
 * an XPopup builder. Texts, sizes and flags are cached in fields and replayed in onCreate(), where
 * the views are looked up and each button is wired to one numeric callback. The center, title and
 * hint views switch each other's visibility, so the replay order in onCreate() decides which ones
 * stay shown. Sound goes through the shared AudioPlayerManager, drives the Lottie icon, and is
 * released through the manager when the popup dismisses.
 */
package cn.melberix.nctcontest.views.pop

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.MovementMethod
import android.view.View
import android.widget.ImageView
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.audio.player.AudioPlayerListener
import cn.melberix.nctcontest.audio.AudioPlayerManager
import cn.melberix.nctcontest.componentbase.view.FontTextView
import com.airbnb.lottie.LottieAnimationView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView

/**
 * Full-screen popup with a center text, a title, a hint, up to three buttons, a close icon and an
 * optional sound. Setters store values in fields so that onCreate() can reapply them once the views
 * exist; before that the view references are null and the ?. calls do nothing.
 */
class CommonPopV3(private val mContext: Context) : FullScreenPopupView(mContext) {
    private var centerTextView: FontTextView? = null
    private var leftBtnView: FontTextView? = null
    private var rightBtnView: FontTextView? = null
    private var oneBtnView: FontTextView? = null
    /**
     * Shared by all four click handlers. When it is false, the popup stays open and the callback
     * stays set, so later clicks reach it again.
     */
    private var dismissOnClick = true //点击操作后是否dismiss
    /**
     * Read only when showPopup() builds the XPopup, so changing it after that call has no effect.
     */
    private var touchOutsideDismiss = false
    private var closeIconView: ImageView? = null
    private var showCloseIcon = true //是否展示关闭按钮
    private var titleTextView: FontTextView? = null
    private var hintTextView: FontTextView? = null
    /**
     * Null or empty means no sound: onCreate() hides the icon, and showPopup() skips the release
     * on dismiss.
     */
    private var soundPath: String? = null
    /**
     * Looked up lazily on first use, after the layout is inflated, and then reused. onCreate()
     * dereferences it directly, while the playback listener uses ?. on it.
     */
    private val ivSound by lazy { findViewById<LottieAnimationView>(R.id.ivSound) }

    // 0 左边, 1 右边, 2 单个按钮, 3 关闭, 4 取消
    private var callback: ((itemType: Int) -> Unit)? = null

    @SuppressLint("ResourceAsColor")
    override fun onCreate() {
        super.onCreate()
        centerTextView = findViewById(R.id.tvCenter)
        leftBtnView = findViewById(R.id.btnLeft)
        rightBtnView = findViewById(R.id.btnRight)
        oneBtnView = findViewById(R.id.btnOne)
        closeIconView = findViewById(R.id.ivClose)
        titleTextView = findViewById(R.id.tvTitle)
        hintTextView = findViewById(R.id.tvHint)

        // Each later non-null center form overwrites the text. For example, with centerText and
        // centerSpanned both set, the String is shown first and then replaced by the Spanned.
        centerText?.let { setCenterTx(it) }

        // Sizes are applied only when above zero, so the default 0f, or a negative value, keeps
        // the size from the layout.
        if (titleTextSize > 0) {
            titleTextView?.textSize = titleTextSize
        }
        if (centerTextSize > 0) {
            centerTextView?.textSize = centerTextSize
        }
        if (hintTextSize > 0) {
            hintTextView?.textSize = hintTextSize
        }

        centerSpannableString?.let { setCenterTx(it) }
        centerSpannableStringBuilder?.let { setCenterTx(it) }
        centerSpanned?.let { setCenterTx(it) }
        centerCharSequence?.let { setCenterTx(it) }
        // Every hint replay hides the center view. With center text and a hint both set, the
        // center text is set first and then hidden, leaving the hint visible.
        hintText?.let { setHintTx(it) }
        hintCharSequence?.let { setHintTx(it) }
        hintSpannableString?.let { setHintTx(it) }
        hintSpannableStringBuilder?.let { setHintTx(it) }
        hintSpanned?.let { setHintTx(it) }
        // Only positive values are applied; the default 0 leaves the layout's title color.
        if (titleTextColor > 0) {
            setTitleTxColor(titleTextColor)
        }
        // The title is replayed after the center and hint. It shows the title and hides the center
        // view but leaves the hint as it is, so the title and hint can appear together.
        titleText?.let { setTitleTx(it) }
        // With oneBtnVisible at its default of false, this shows the single button and hides left
        // and right. Each left or right replay that follows hides the single button again and
        // shows its own button.
        oneBtnText?.let { setOneBtnTx(it) }
        hintMovementMethod?.let { hintTextView?.movementMethod = it }
        leftBtnText?.let { setLeftBtnTx(it) }
        rightBtnText?.let { setRightBtnTx(it) }

        // Set unconditionally here, so enableCloseIcon() called before the views exist still takes
        // effect.
        closeIconView?.visibility = if (showCloseIcon) View.VISIBLE else View.GONE


        // Callback codes are 0 left, 1 right, 2 single button and 3 close. Code 4 is sent from the
        // dismiss listener in showPopup. The callback always runs before dismiss(), and dismiss() clears it.
        leftBtnView?.setOnClickListener {
            callback?.invoke(0) // 左边
            if (dismissOnClick) dismiss()
        }
        rightBtnView?.setOnClickListener {
            callback?.invoke(1) // 右边
            if (dismissOnClick) dismiss()
        }
        closeIconView?.setOnClickListener {
            callback?.invoke(3) // 关闭
            if (dismissOnClick) dismiss()
        }
        oneBtnView?.setOnClickListener {
            callback?.invoke(2) // 单个按钮
            if (dismissOnClick) dismiss()
        }

        // TextUtils.isEmpty treats null and "" alike. The sound plays as soon as the popup is
        // created, and each tap on the icon plays it again.
        if (!TextUtils.isEmpty(soundPath)) {
            ivSound.visibility = View.VISIBLE
            // Images referenced by the animation are loaded from assets/lottie, beside the
            // sound.json animation itself.
            ivSound.imageAssetsFolder = "lottie"
            ivSound.setAnimation("lottie/sound.json")
            playSound()
            ivSound.setOnClickListener {
                playSound()
            }
        } else {
            ivSound.visibility = View.GONE
        }

    }

    /**
     * Pauses whatever the shared player is doing before starting soundPath, then keeps the icon in
     * step: the animation runs from onStart, and on finish or error it stops and is parked at
     * progress 1f, its last frame.
     */
    fun playSound() {
        //播放文件
        AudioPlayerManager.getInstance().pause()
        AudioPlayerManager.getInstance().playFile(soundPath, object : AudioPlayerListener {
            override fun onStart() {
                ivSound?.playAnimation()
            }

            override fun onFinish() {
                ivSound?.cancelAnimation()
                ivSound?.progress = 1f
            }

            override fun onError(message: String?) {
                ivSound?.cancelAnimation()
                ivSound?.progress = 1f
            }
        })
    }

    /**
     * The public setters return this so calls can be chained before showPopup(). Setters that only
     * store a field take effect when onCreate() replays it.
     */
    fun setDismissOnClick(dismissOnClick: Boolean): CommonPopV3 {
        this.dismissOnClick = dismissOnClick
        return this
    }

    fun setTouchOutsideDismiss(touchOutsideDismiss: Boolean): CommonPopV3 {
        this.touchOutsideDismiss = touchOutsideDismiss
        return this
    }

    /**
     * Only one callback is held: a later call replaces the earlier one. Because dismiss() clears
     * it, a popup shown again needs it set again.
     */
    fun setCallback(callback: (itemType: Int) -> Unit): CommonPopV3 {
        this.callback = callback
        return this
    }

    /**
     * Clears the callback on dismiss, so a second click or the dismiss listener does not reach it
     * afterwards. Because dismiss() runs after each button's callback, the listener's invoke(4) is
     * skipped whenever dismiss() has already nulled it.
     */
    override fun dismiss() {
        super.dismiss()
        callback = null
    }

    /**
     * getString throws Resources.NotFoundException for an id that does not exist in mContext's
     * resources.
     */
    fun setCenterTextRes(resId: Int): CommonPopV3 {
        setCenterText(mContext.getString(resId))
        return this
    }

    /**
     * Stores the text for the onCreate() replay and, if the views already exist, shows it at once
     * in place of the title and hint.
     */
    fun setCenterText(text: String): CommonPopV3 {
        setCenter(text)
        return this
    }

    /**
     * Unlike the right button, the left button has no resource-id variant.
     */
    fun setLeftText(text: String): CommonPopV3 {
        setLeftBtnText(text)
        return this
    }

    fun setRightTextRes(resId: Int): CommonPopV3 {
        setRightText(mContext.getString(resId))
        return this
    }

    fun setRightText(text: String): CommonPopV3 {
        setRightBtnText(text)
        return this
    }

    /**
     * The icon's visibility is decided only in onCreate(). A path set later changes what a tap
     * plays but does not reveal a hidden icon.
     */
    fun setSoundPath(soundPath: String): CommonPopV3 {
        this.soundPath = soundPath
        return this
    }

    fun getMContext(): Context {
        return mContext
    }

    fun enableCloseIcon(enable: Boolean): CommonPopV3 {
        setShowCloseIcon(enable)
        return this
    }

    /**
     * The five center fields hold different text forms, and more than one may be set at once.
     * onCreate() replays them in a fixed order, and the last non-null one wins.
     */
    private var centerText: String? = null // 中心文字
    private var centerCharSequence: CharSequence? = null // 中心文字
    private var centerSpanned: Spanned? = null // 中心文字
    private var centerSpannableStringBuilder: SpannableStringBuilder? = null // 中心文字
    private var centerSpannableString: SpannableString? = null // 中心文字
    private var centerTextSize = 0f // 中心文字大小
    private var hintTextSize = 0f // 变色提示文字大小
    private var titleTextSize = 0f // 标题文字大小
    private var titleTextColor = 0 // 标题颜色

    private var leftBtnText: String? = null
    private var rightBtnText: String? = null
    private var oneBtnText: String? = null


    private var titleText: String? = null // 标题
    private var hintText: String? = null // 变色提示
    private var hintCharSequence: CharSequence? = null
    private var hintSpanned: Spanned? = null
    private var hintSpannableStringBuilder: SpannableStringBuilder? = null
    private var hintSpannableString: SpannableString? = null
    /**
     * Written only by the private setOneBtnVisible(). The three button-text methods read it to
     * choose between the single button and the left/right pair.
     */
    private var oneBtnVisible: Boolean = false //适配只有一个按钮的情况
    /**
     * When false, the left and right text methods skip both text and visibility, while setOneBtnTx
     * still sets its text.
     */
    private var bottomBtnVisible: Boolean = true
    private var hintMovementMethod: MovementMethod? = null //hint的文本处理方法

    //是否销毁
    private var destroyOnDismiss = false

    //是否启用阴影效果
    private var enableShadow = false

    //是否有阴影背景
    private var hasShadowBg = true
    /**
     * These four are read only by showPopup() and have no setter in this class, so the values
     * shown here are the ones passed to XPopup.
     */
    private var popupAnimation: PopupAnimation = PopupAnimation.ScaleAlphaFromCenter


    private fun setCenter(text: String?) {
        this.centerText = text
        text?.let { setCenterTx(it) }
    }

    /**
     * Showing the center text hides both the title and the hint; the other setCenterTx overloads
     * do the same for their text types.
     */
    private fun setCenterTx(text: String) {
        centerTextView?.text = text
        centerTextView?.visibility = View.VISIBLE
        titleTextView?.visibility = View.GONE
        hintTextView?.visibility = View.GONE
    }

    /**
     * Each of these private setters stores one form and shows it at once when the view exists.
     * Storing it lets onCreate() reapply the value after inflation.
     */
    private fun setCenterCharSequence(centerText: CharSequence?) {
        this.centerCharSequence = centerText
        centerText?.let { setCenterTx(it) }
    }

    private fun setCenterSpannableString(centerSpannableString: SpannableString?) {
        this.centerSpannableString = centerSpannableString
        centerSpannableString?.let { setCenterTx(it) }
    }

    private fun setCenterSpannableStringBuilder(centerSpannableStringBuilder: SpannableStringBuilder?) {
        this.centerSpannableStringBuilder = centerSpannableStringBuilder
        centerSpannableStringBuilder?.let { setCenterTx(it) }
    }

    private fun setCenterSpanned(centerSpanned: Spanned?) {
        this.centerSpanned = centerSpanned
        centerSpanned?.let { setCenterTx(it) }
    }

    /**
     * TextView's textSize setter takes sp, so the stored value is in sp too.
     */
    private fun setCenterTextSize(centerTextSize: Float) {
        this.centerTextSize = centerTextSize
        centerTextView?.textSize = centerTextSize
    }

    /**
     * Kotlin picks the overload with the most specific parameter type for the argument's static
     * type; all five bodies behave alike.
     */
    private fun setCenterTx(centerText: CharSequence) {
        centerTextView?.text = centerText
        centerTextView?.visibility = View.VISIBLE
        titleTextView?.visibility = View.GONE
        hintTextView?.visibility = View.GONE
    }

    private fun setCenterTx(centerText: SpannableString) {
        centerTextView?.text = centerText
        centerTextView?.visibility = View.VISIBLE
        titleTextView?.visibility = View.GONE
        hintTextView?.visibility = View.GONE
    }

    private fun setCenterTx(centerText: Spanned) {
        centerTextView?.text = centerText
        centerTextView?.visibility = View.VISIBLE
        titleTextView?.visibility = View.GONE
        hintTextView?.visibility = View.GONE
    }

    private fun setCenterTx(centerText: SpannableStringBuilder) {
        centerTextView?.text = centerText
        centerTextView?.visibility = View.VISIBLE
        titleTextView?.visibility = View.GONE
        hintTextView?.visibility = View.GONE
    }

    /**
     * Leaves the single button untouched. When false, later left and right text calls are skipped
     * as well.
     */
    private fun setBottomBtnVisible(bottomBtnVisible: Boolean) {
        this.bottomBtnVisible = bottomBtnVisible
        leftBtnView?.visibility = if (bottomBtnVisible) View.VISIBLE else View.GONE
        rightBtnView?.visibility = if (bottomBtnVisible) View.VISIBLE else View.GONE
    }

    private fun setHintCharSequence(hintText: CharSequence?) {
        this.hintCharSequence = hintText
        hintText?.let { setHintTx(it) }
    }

    private fun setHintSpannableString(hintSpannableString: SpannableString?) {
        this.hintSpannableString = hintSpannableString
        hintSpannableString?.let { setHintTx(it) }
    }

    private fun setHintSpannableStringBuilder(hintSpannableStringBuilder: SpannableStringBuilder?) {
        this.hintSpannableStringBuilder = hintSpannableStringBuilder
        hintSpannableStringBuilder?.let { setHintTx(it) }
    }

    private fun setHintSpanned(hintSpanned: Spanned?) {
        this.hintSpanned = hintSpanned
        hintSpanned?.let { setHintTx(it) }
    }

    private fun setHintText(hintText: String?) {
        this.hintText = hintText
        hintText?.let { setHintTx(it) }
    }

    /**
     * Stored so onCreate() can reapply it. A LinkMovementMethod, for instance, lets clickable
     * spans in the hint respond to taps.
     */
    private fun setHintTextMovementMethod(movementMethod: MovementMethod?) {
        this.hintMovementMethod = movementMethod
        hintTextView?.movementMethod = movementMethod
    }

    private fun setHintTextSize(hintTextSize: Float) {
        this.hintTextSize = hintTextSize
        hintTextView?.textSize = hintTextSize
    }

    /**
     * Hides the center view but not the title, so a hint can appear alongside a visible title.
     */
    private fun setHintTx(hintText: String) {
        hintTextView?.text = hintText
        centerTextView?.visibility = View.GONE
        hintTextView?.visibility = View.VISIBLE
    }

    private fun setHintTx(hintText: CharSequence) {
        hintTextView?.text = hintText
        centerTextView?.visibility = View.GONE
        hintTextView?.visibility = View.VISIBLE
    }

    private fun setHintTx(hintText: SpannableString) {
        hintTextView?.text = hintText
        centerTextView?.visibility = View.GONE
        hintTextView?.visibility = View.VISIBLE
    }

    private fun setHintTx(hintText: SpannableStringBuilder) {
        hintTextView?.text = hintText
        centerTextView?.visibility = View.GONE
        hintTextView?.visibility = View.VISIBLE
    }

    private fun setHintTx(hintText: Spanned) {
        hintTextView?.text = hintText
        centerTextView?.visibility = View.GONE
        hintTextView?.visibility = View.VISIBLE
    }

    private fun setLeftBtnText(leftBtn: String?) {
        this.leftBtnText = leftBtn
        leftBtn?.let { setLeftBtnTx(it) }
    }

    /**
     * Has no effect while bottomBtnVisible is false; the text is stored by the caller anyway and
     * applied again in onCreate().
     */
    private fun setLeftBtnTx(text: String) {
        if (bottomBtnVisible) {
            leftBtnView?.text = text
            // With oneBtnVisible false, the single button is hidden and the left one shown; with
            // true, the reverse happens.
            oneBtnView?.visibility = if (oneBtnVisible) View.VISIBLE else View.GONE
            leftBtnView?.visibility = if (oneBtnVisible) View.GONE else View.VISIBLE
        }
    }

    private fun setOneBtnText(oneText: String?) {
        this.oneBtnText = oneText
        oneText?.let { setOneBtnTx(it) }
    }

    private fun setOneBtnTx(text: String) {
        // The text is set even when bottomBtnVisible is false; only the visibility switch is
        // skipped.
        oneBtnView?.text = text
        if (bottomBtnVisible) {
            // Here oneBtnVisible maps the other way from the left and right methods: with the
            // default false, the single button shows and the pair is hidden.
            oneBtnView?.visibility = if (oneBtnVisible) View.GONE else View.VISIBLE
            leftBtnView?.visibility = if (oneBtnVisible) View.VISIBLE else View.GONE
            rightBtnView?.visibility = if (oneBtnVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Applies the switch directly, without checking bottomBtnVisible.
     */
    private fun setOneBtnVisibility(oneVisible: Boolean) {
        oneBtnView?.visibility = if (oneVisible) View.VISIBLE else View.GONE
        leftBtnView?.visibility = if (oneVisible) View.GONE else View.VISIBLE
        rightBtnView?.visibility = if (oneVisible) View.GONE else View.VISIBLE
    }

    private fun setOneBtnVisible(oneVisible: Boolean) {
        this.oneBtnVisible = oneVisible
        setOneBtnVisibility(oneVisible)
    }

    private fun setRightBtnText(rightBtn: String?) {
        this.rightBtnText = rightBtn
        rightBtn?.let { setRightBtnTx(it) }
    }

    private fun setRightBtnTx(text: String) {
        if (bottomBtnVisible) {
            rightBtnView?.text = text
            // Hides the single button but leaves the left button's visibility alone.
            oneBtnView?.visibility = if (oneBtnVisible) View.VISIBLE else View.GONE
            rightBtnView?.visibility = if (oneBtnVisible) View.GONE else View.VISIBLE
        }
    }

    private fun setShowCloseIcon(showCloseIcon: Boolean) {
        this.showCloseIcon = showCloseIcon
        closeIconView?.visibility = if (showCloseIcon) View.VISIBLE else View.GONE
    }

    private fun setTitleText(titleText: String?) {
        this.titleText = titleText
        titleText?.let { setTitleTx(it) }
    }

    private fun setTitleTextColor(titleTextColor: Int) {
        this.titleTextColor = titleTextColor
        setTitleTxColor(titleTextColor)
    }

    private fun setTitleTextSize(titleTextSize: Float) {
        this.titleTextSize = titleTextSize
        titleTextView?.textSize = titleTextSize
    }

    /**
     * Shows the title and hides the center view; the hint's visibility is left unchanged.
     */
    private fun setTitleTx(titleText: String) {
        titleTextView?.text = titleText
        titleTextView?.visibility = View.VISIBLE
        centerTextView?.visibility = View.GONE
    }

    /**
     * setTextColor takes a color value, not a resource id.
     */
    private fun setTitleTxColor(titleTextColor: Int) {
        titleTextView?.setTextColor(titleTextColor)
    }


    //自定义PopV3
    fun showPopup(): BasePopupView {
        // Builds a new XPopup on each call with the stored flags and this view as its content,
        // then shows it and returns the popup.
        return XPopup.Builder(mContext)
            .popupAnimation(popupAnimation)
            .enableShadow(enableShadow)
            .hasShadowBg(hasShadowBg)
            .dismissOnTouchOutside(touchOutsideDismiss)
            .isDestroyOnDismiss(destroyOnDismiss)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                    // The release is limited to a non-empty path, the same check that started
                    // playback in onCreate().
                    if (!TextUtils.isEmpty(soundPath)) {
                        AudioPlayerManager.getInstance().releaseIfPath(soundPath)
                    }
                    callback?.invoke(4)
                }
            })
            .asCustom(this)
            .show()
    }

    /**
     * The layout must contain every id looked up in onCreate(), including ivSound, which is dereferenced
     * without a null check.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.actionpop
    }

    companion object
}
