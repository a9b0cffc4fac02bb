/*
 * Builds a full-screen dialog with centre, hint and title text, a close icon, and either a left
 * and right button pair or one single button. Callers chain the public setters and then call
 * showPop(). Until onCreate() binds the views, every view field is null, so setters only store
 * their value and the ?. writes do nothing. onCreate() then replays the stored values in a fixed
 * order, and later steps can override the visibility set by earlier ones. A button or close-icon
 * click reports an int code to the callback and then dismisses, and dismiss() clears the callback.
 */
package cn.melberix.nctcontest.componentbase.view

import cn.melberix.nctcontest.R
import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.MovementMethod
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView

/**
 * 通用的 PopView
 */
class CommonPopV2( // 上下文
        private val mContext: Context
) : FullScreenPopupView(mContext) {

    // 居中文案
    private var centerText: FontTextView? = null

    // 左侧按钮
    private var leftBtn: FontTextView? = null

    // 右侧按钮
    private var rightBtn: FontTextView? = null

    // 单个按钮
    private var oneBtn: FontTextView? = null

    // 关闭按钮
    private var closeIcon: ImageView? = null

    // 上侧标题
    private var titleText: FontTextView? = null

    // 提示文案
    private var hintText: FontTextView? = null

    /**
     * Applied to hintText by setHintTextMovementMethod and again in onCreate(), so it works
     * whether it is set before or after the views exist.
     */
    private var movementMethod: MovementMethod? = null
    /**
     * The five centre-text forms are stored apart and replayed in onCreate() in this order:
     * String, SpannableString, SpannableStringBuilder, Spanned, CharSequence. The last non-null
     * one is the text that stays.
     */
    private var centerStr: String? = null
    private var centerCharSequence: CharSequence? = null
    private var centerSpanned: Spanned? = null
    private var centerSpannableStringBuilder: SpannableStringBuilder? = null
    private var centerSpannableString: SpannableString? = null


    //居中自定义大小
    private var centerTextSize = 0f

    // 自定义大小
    private var hintTextSize = 0f

    // 自定义大小
    private var titleTextSize = 0f

    // 自定义颜色
    private var titleTextColor = 0

    // 左按钮文案
    private var leftBtnLabel: String? = null

    // 右按钮文案
    private var rightBtnLabel: String? = null

    // 单按钮文案
    private var oneBtnLabel: String? = null

    // call back
    private var callback: ((Int) -> Unit)? = null

    // main title
    private var titleLabel: String? = null

    // 提示文案
    private var hintLabel: String? = null
    /**
     * The hint forms are replayed in onCreate() in this order: String, CharSequence,
     * SpannableString, SpannableStringBuilder, Spanned. The last non-null one wins, as with the
     * centre text.
     */
    private var hintCharSequence: CharSequence? = null
    private var hintSpanned: Spanned? = null
    private var hintSpannableStringBuilder: SpannableStringBuilder? = null
    private var hintSpannableString: SpannableString? = null

    // 是否展示叉 icon
    private var showCloseIcon = true

    // 是否展示2个按钮
    private var bottomBtnVisible = true

    // 是否展示 1个按钮
    private var oneBtnVisible = false

    // 空白处是否可点击
    private var dismissOnTouchOutside = false

    // 返回键是否关闭
    private var dismissOnBackPressed = true

    /**
     * Read only in showPop(), where it goes into XPopup.Builder together with popupAnimation,
     * isDestroyOnDismiss and hasBlurBg, so changes made after showPop() have no effect.
     */
    private var hasShadowBg = false
    private var popupAnimation = PopupAnimation.ScaleAlphaFromCenter
    // pop 消失时是否直接销毁
    private var isDestroyOnDismiss = false
    private var hasBlurBg = true


    /**
     * Besides toggling the pair, the false value makes setLeftBtnTx, setRightBtnTx and the
     * visibility part of setOneBtnTx do nothing.
     */
    private fun setBottomBtnVisible(bottomBtnVisible: Boolean) {
        this.bottomBtnVisible = bottomBtnVisible
        leftBtn?.visibility = if (bottomBtnVisible) View.VISIBLE else View.GONE
        rightBtn?.visibility = if (bottomBtnVisible) View.VISIBLE else View.GONE
    }

    /**
     * Stores the value and applies it at once if the views exist. A null value clears only the
     * stored copy and leaves the view unchanged.
     */
    private fun setCenter(centerStr: String?) {
        this.centerStr = centerStr
        if (centerStr != null) {
            setCenterTx(centerStr)
        }
    }

    private fun setCenterCharSequence(centerCharSequence: CharSequence?) {
        this.centerCharSequence = centerCharSequence
        if (centerCharSequence != null) {
            setCenterTx(centerCharSequence)
        }
    }

    private fun setCenterSpannableString(centerSpannableString: SpannableString?) {
        this.centerSpannableString = centerSpannableString
        if (centerSpannableString != null) {
            setCenterTx(centerSpannableString)
        }
    }

    private fun setCenterSpannableStringBuilder(centerSpannableStringBuilder: SpannableStringBuilder?) {
        this.centerSpannableStringBuilder = centerSpannableStringBuilder
        if (centerSpannableStringBuilder != null) {
            setCenterTx(centerSpannableStringBuilder)
        }
    }

    private fun setCenterSpanned(centerSpanned: Spanned?) {
        this.centerSpanned = centerSpanned
        if (centerSpanned != null) {
            setCenterTx(centerSpanned)
        }
    }

    /**
     * The TextView textSize setter takes sp. onCreate() replays the value only when it is above 0,
     * so the default 0 keeps the layout's size.
     */
    private fun setCenterTextSize(centerTextSize: Float) {
        this.centerTextSize = centerTextSize
        centerText?.textSize = centerTextSize
    }

    /**
     * Each setCenterTx overload shows the centre text and hides title and hint. Kotlin picks the
     * overload by the argument's static type.
     */
    private fun setCenterTx(txt: String) {
        centerText?.text = txt
        centerText?.visibility = View.VISIBLE
        titleText?.visibility = GONE
        hintText?.visibility = GONE
    }

    private fun setCenterTx(txt: CharSequence) {
        centerText?.text = txt
        centerText?.visibility = View.VISIBLE
        titleText?.visibility = GONE
        hintText?.visibility = GONE
    }

    private fun setCenterTx(txt: Spanned) {
        centerText?.text = txt
        centerText?.visibility = View.VISIBLE
        titleText?.visibility = GONE
        hintText?.visibility = GONE
    }

    private fun setCenterTx(txt: SpannableString) {
        centerText?.text = txt
        centerText?.visibility = View.VISIBLE
        titleText?.visibility = GONE
        hintText?.visibility = GONE
    }

    private fun setCenterTx(txt: SpannableStringBuilder) {
        centerText?.text = txt
        centerText?.visibility = View.VISIBLE
        titleText?.visibility = GONE
        hintText?.visibility = GONE
    }

    /**
     * Same store-then-apply pattern as the centre setters. A null value leaves the hint view
     * untouched.
     */
    private fun setHintCharSequence(hintCharSequence: CharSequence?) {
        this.hintCharSequence = hintCharSequence
        if (hintCharSequence != null) {
            setHintTx(hintCharSequence)
        }
    }

    private fun setHintSpannableString(hintSpannableString: SpannableString?) {
        this.hintSpannableString = hintSpannableString
        if (hintSpannableString != null) {
            setHintTx(hintSpannableString)
        }
    }

    private fun setHintSpannableStringBuilder(hintSpannableStringBuilder: SpannableStringBuilder?) {
        this.hintSpannableStringBuilder = hintSpannableStringBuilder
        if (hintSpannableStringBuilder != null) {
            setHintTx(hintSpannableStringBuilder)
        }
    }

    private fun setHintSpanned(hintSpanned: Spanned?) {
        this.hintSpanned = hintSpanned
        if (hintSpanned != null) {
            setHintTx(hintSpanned)
        }
    }

    private fun setHintText(hintLabel: String?) {
        this.hintLabel = hintLabel
        if (hintLabel != null) {
            setHintTx(hintLabel)
        }
    }

    /**
     * A movement method such as LinkMovementMethod is what lets clickable spans in the hint
     * respond to taps.
     */
    private fun setHintTextMovementMethod(movementMethod: MovementMethod) {
        this.movementMethod = movementMethod
        hintText?.movementMethod = movementMethod
    }

    private fun setHintTextSize(hintTextSize: Float) {
        this.hintTextSize = hintTextSize
        hintText?.textSize = hintTextSize
    }

    /**
     * Each setHintTx overload hides the centre text but leaves the title alone. A hint replayed in
     * onCreate() therefore hides any centre text replayed before it.
     */
    private fun setHintTx(txt: String) {
        hintText?.text = txt
        centerText?.visibility = View.GONE
        hintText?.visibility = View.VISIBLE
    }

    private fun setHintTx(txt: CharSequence) {
        hintText?.text = txt
        centerText?.visibility = View.GONE
        hintText?.visibility = View.VISIBLE
    }

    private fun setHintTx(txt: Spanned) {
        hintText?.text = txt
        centerText?.visibility = View.GONE
        hintText?.visibility = View.VISIBLE
    }

    private fun setHintTx(txt: SpannableString) {
        hintText?.text = txt
        centerText?.visibility = View.GONE
        hintText?.visibility = View.VISIBLE
    }

    private fun setHintTx(txt: SpannableStringBuilder) {
        hintText?.text = txt
        centerText?.visibility = View.GONE
        hintText?.visibility = View.VISIBLE
    }

    private fun setLeftBtnText(leftBtnLabel: String?) {
        this.leftBtnLabel = leftBtnLabel
        if (leftBtnLabel != null)
            setLeftBtnTx(leftBtnLabel)
    }

    /**
     * When oneBtnVisible is false, this shows the left button and hides the single one. When it is
     * true, the reverse happens. The label is not stored in the view if bottomBtnVisible is false.
     */
    private fun setLeftBtnTx(s: String) {
        if (bottomBtnVisible) {
            leftBtn?.text = s
            oneBtn?.visibility = if (oneBtnVisible) View.VISIBLE else View.GONE
            leftBtn?.visibility = if (oneBtnVisible) View.GONE else View.VISIBLE
        }
    }

    private fun setOneBtnText(oneBtnLabel: String?) {
        this.oneBtnLabel = oneBtnLabel
        if (oneBtnLabel != null)
            setOneBtnTx(oneBtnLabel)
    }

    /**
     * The visibility here is the inverse of setOneBtnVisibility: with oneBtnVisible true it hides
     * oneBtn and shows left and right. The replay in onCreate() calls this before setLeftBtnTx and
     * setRightBtnTx, which set oneBtn visible again.
     */
    private fun setOneBtnTx(s: String) {
        oneBtn?.text = s
        if (bottomBtnVisible) {
            oneBtn?.visibility = if (oneBtnVisible) View.GONE else View.VISIBLE
            leftBtn?.visibility = if (oneBtnVisible) View.VISIBLE else View.GONE
            rightBtn?.visibility = if (oneBtnVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Stores the flag that the left, right and single-button text setters read when they choose
     * visibility, then applies it at once.
     */
    private fun setOneBtnVisible(oneBtnVisible: Boolean) {
        this.oneBtnVisible = oneBtnVisible
        setOneBtnVisibility(oneBtnVisible)
    }

    /**
     * Shows either the single button or the pair, never both.
     */
    private fun setOneBtnVisibility(oneBtnVisible: Boolean) {
        oneBtn?.visibility = if (oneBtnVisible) View.VISIBLE else View.GONE
        leftBtn?.visibility = if (oneBtnVisible) View.GONE else View.VISIBLE
        rightBtn?.visibility = if (oneBtnVisible) View.GONE else View.VISIBLE
    }

    private fun setRightBtnText(rightBtnLabel: String?) {
        this.rightBtnLabel = rightBtnLabel
        if (rightBtnLabel != null)
            setRightBtnTx(rightBtnLabel)
    }

    private fun setRightBtnTx(s: String) {
        if (bottomBtnVisible) {
            rightBtn?.text = s
            oneBtn?.visibility = if (oneBtnVisible) View.VISIBLE else View.GONE
            rightBtn?.visibility = if (oneBtnVisible) View.GONE else View.VISIBLE
        }
    }

    /**
     * The stored flag is written to the icon again in onCreate(), so calling this before showPop()
     * still takes effect.
     */
    private fun setShowCloseIcon(showCloseIcon: Boolean) {
        this.showCloseIcon = showCloseIcon
        closeIcon?.visibility = if (showCloseIcon) View.VISIBLE else View.GONE
    }


    private fun setTitleText(titleLabel: String?) {
        this.titleLabel = titleLabel
        if (titleLabel != null)
            setTitleTx(titleLabel)
    }

    /**
     * onCreate() replays the colour only if the stored int is greater than 0, so the default 0
     * leaves the layout colour.
     */
    private fun setTitleTextColor(color: Int) {
        this.titleTextColor = color
        setTitleTxColor(color)
    }

    private fun setTitleTextSize(titleTextSize: Float) {
        this.titleTextSize = titleTextSize
        titleText?.textSize = titleTextSize
    }

    /**
     * The title hides the centre text. In onCreate() it is replayed after the centre text, so a title
     * always wins there.
     */
    private fun setTitleTx(s: String) {
        titleText?.text = s
        titleText?.visibility = View.VISIBLE
        centerText?.visibility = View.GONE
    }

    private fun setTitleTxColor(color: Int) {
        titleText?.setTextColor(color)

    }

    /**
     * Stored only; showPop() passes it to the builder, so it must be set before showPop() is
     * called.
     */
    fun setDismissOnTouchOutside(value: Boolean): CommonPopV2 {
        dismissOnTouchOutside = value
        return this
    }

    /**
     * Same as above: it is read only when showPop() builds the popup.
     */
    fun setBackDismissEnabled(value: Boolean): CommonPopV2 {
        dismissOnBackPressed = value
        return this
    }

    /**
     * Receives 0 left, 1 right, 2 single button, 3 close icon, and 4 from the builder's onDismiss
     * hook if still set then.
     */
    fun setCallback(callback: (Int) -> Unit): CommonPopV2 {
        this.callback = callback
        return this
    }

    /**
     * Resolves the resource with the constructor's context and then behaves like setCenterText.
     */
    fun setCenterTextRes(strId: Int): CommonPopV2 {
        val strContent = mContext.getString(strId)
        setCenterText(strContent)
        return this
    }

    fun setCenterText(content: String): CommonPopV2 {
        setCenter(content)
        return this
    }

    /**
     * Resolves the string through mContext and stores it as the left label, which is replayed in
     * onCreate().
     */
    fun setLeftBtnTextRes(strId: Int): CommonPopV2 {
        val strContent = mContext.getString(strId)
        setLeftBtnLabel(strContent)
        return this
    }

    fun setLeftBtnLabel(content: String): CommonPopV2 {
        setLeftBtnText(content)
        return this
    }


    /**
     * Resolves the string through mContext and stores it as the right label, which is replayed in
     * onCreate().
     */
    fun setRightBtnTextRes(strId: Int): CommonPopV2 {
        val strContent = mContext.getString(strId)
        setRightBtnLabel(strContent)
        return this
    }

    fun setRightBtnLabel(content: String): CommonPopV2 {
        setRightBtnText(content)
        return this
    }

    fun setCloseIconVisible(visible: Boolean): CommonPopV2 {
        setShowCloseIcon(visible)
        return this
    }

    /**
     * Returns the BasePopupView that XPopup shows, with this instance as its custom content.
     */
    fun showPop(): BasePopupView {

        // Builds and shows the popup with the stored flags. The callback registered here reports 4
        // from the onDismiss hook, separate from the click codes 0 to 3 set up in onCreate(), so a caller can
        // tell a button or close-icon press apart from that path.
        return XPopup.Builder(mContext)
                .popupAnimation(popupAnimation)
                .isDestroyOnDismiss(isDestroyOnDismiss)
                .hasBlurBg(hasBlurBg)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .dismissOnBackPressed(dismissOnBackPressed)
                .hasShadowBg(hasShadowBg)
                .setPopupCallback(object : SimpleCallback() {
                    // The call is null-safe: if the dismiss() override below has already cleared
                    // callback, no 4 is reported.
                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        callback?.invoke(4)
                    }
                })
                .asCustom(this)
                .show()

    }

    /**
     * Returns the context given to the constructor, the same one used for string lookups and for
     * the builder.
     */
    fun getMContext(): Context {
        return mContext
    }

    /**
     * Clears the callback after the base dismiss() runs, so a click handler that calls dismiss() after
     * invoking the callback gets no further codes from this instance.
     */
    override fun dismiss() {
        super.dismiss()
        callback = null
    }

    /**
     * Every id looked up in onCreate() must exist in this layout. A missing one stays null, and
     * the ?. calls on it skip silently.
     */
    override fun getImplLayoutId(): Int = R.layout.common_pop_1


    @SuppressLint("ResourceAsColor")
    override fun onCreate() {
        // Before this method runs, every view field is null, which is why the private setters can
        // only store their values until now.
        super.onCreate()
        centerText = findViewById(R.id.center_text)
        leftBtn = findViewById(R.id.left_btn)
        rightBtn = findViewById(R.id.right_btn)
        oneBtn = findViewById(R.id.one_btn)
        closeIcon = findViewById(R.id.close_icon)
        titleText = findViewById(R.id.title_text)
        hintText = findViewById(R.id.hint_text)
        // Replay order matters. Centre text first, then hints hide it, then the title hides it
        // again. Example with centre, hint and title all set: centre shows, then hides, and the
        // hint and title end up visible.
        centerStr?.let { setCenterTx(it) }
        // Only positive sizes are replayed, so 0 means keep the size from the XML.
        if (titleTextSize > 0F)
            titleText?.textSize = titleTextSize
        if (centerTextSize > 0F)
            centerText?.textSize = centerTextSize
        if (hintTextSize > 0F)
            hintText?.textSize = hintTextSize
        centerSpannableString?.let { setCenterTx(it) }
        centerSpannableStringBuilder?.let { setCenterTx(it) }
        centerSpanned?.let { setCenterTx(it) }
        centerCharSequence?.let { setCenterTx(it) }
        hintLabel?.let { setHintTx(it) }
        hintCharSequence?.let { setHintTx(it) }
        hintSpannableString?.let { setHintTx(it) }
        hintSpannableStringBuilder?.let { setHintTx(it) }
        hintSpanned?.let { setHintTx(it) }
        // Colour goes before the title text. The title text setter does not touch the colour, so
        // either order gives the same result.
        if (titleTextColor > 0) setTitleTxColor(titleTextColor)
        titleLabel?.let { setTitleTx(it) }
        // Example with oneBtnVisible false and labels for all three buttons. setOneBtnTx first
        // shows the single button and hides the pair. setLeftBtnTx then hides it and shows left,
        // and setRightBtnTx shows right. The pair remains.
        oneBtnLabel?.let { setOneBtnTx(it) }
        movementMethod?.let { hintText?.movementMethod = it }
        leftBtnLabel?.let { setLeftBtnTx(it) }
        rightBtnLabel?.let { setRightBtnTx(it) }

        // Written directly rather than through setShowCloseIcon, because the flag is already
        // stored.
        closeIcon?.visibility = if (showCloseIcon) View.VISIBLE else View.GONE
        // Click codes passed to the callback: 0 left, 1 right, 2 single button, 3 close icon. Each
        // click reports its code before dismiss() runs, because dismiss() nulls the callback.
        leftBtn?.setOnClickListener {
            callback?.invoke(0)
            dismiss()
        }
        rightBtn?.setOnClickListener {
            callback?.invoke(1)
            dismiss()
        }
        closeIcon?.setOnClickListener {
            callback?.invoke(3)
            dismiss()
        }

        oneBtn?.setOnClickListener {
            callback?.invoke(2)
            dismiss()
        }


    }

    companion object


}
