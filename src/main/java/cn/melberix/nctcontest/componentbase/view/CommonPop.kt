/*
 * A full-screen popup that shows a title, a hint or one centred message, plus either a left/right
 * button pair or a single button, and an optional close icon. Every option lives in a private
 * property whose setter records the value and, once views are bound, also writes it to the
 * matching view. onCreate() binds the views from the layout given by getImplLayoutId() and then
 * replays the stored values in a fixed order, so later replays can override earlier visibility
 * choices. Each button or the close icon reports its code to the click callback and then dismisses
 * the popup, which clears that callback.
 */
package cn.melberix.nctcontest.componentbase.view

import cn.melberix.nctcontest.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.MovementMethod
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView

/**
 * Full-screen dialog whose fields may be set before its views exist; each setter stores the value
 * and, once views are bound in onCreate(), also pushes it to the view, so onCreate() must re-apply every stored
 * value.
 */
class CommonPop(val mContext: Context) : FullScreenPopupView(mContext) {
    /**
     * Views are null until onCreate() binds them, so every access uses ?. and does nothing before
     * binding.
     */
    private var leftBtnView: FontTextView? = null
    private var rightBtnView: FontTextView? = null
    private var oneBtnView: FontTextView? = null
    private var centerView: FontTextView? = null
    private var closeIconView: ImageView? = null
    private var titleView: FontTextView? = null
    private var hintView: FontTextView? = null
    /**
     * Setting this before onCreate() only stores it, because hintView is still null; onCreate() applies it
     * afterwards.
     */
    private var hintTextMovementMethod: MovementMethod? = null
        set(value) {
            field = value
            hintView?.setMovementMethod(value)
        }

    /**
     * Five slots for the centred message, one per text type; each non-null assignment reaches the
     * setCenterTx overload for that type, which shows the centred view and hides the title and
     * hint.
     */
    private var center: String? = null
        set(value) {
            field = value
            if (value != null) setCenterTx(value)
        }
    private var centerCharSequence: CharSequence? = null
        set(value) {
            field = value
            if (value != null) setCenterTx(value)
        }
    private var centerSpanned: Spanned? = null
        set(value) {
            field = value
            if (value != null) setCenterTx(value)
        }
    private var centerSpannableStringBuilder: SpannableStringBuilder? = null
        set(value) {
            field = value
            if (value != null) setCenterTx(value)
        }
    private var centerSpannableString: SpannableString? = null
        set(value) {
            field = value
            if (value != null) setCenterTx(value)
        }
    /**
     * 0 means "keep the layout size"; onCreate() only applies positive values.
     */
    private var centerTextSize: Float = 0F
        set(value) {
            field = value
            centerView?.textSize = value
        }

    /**
     * Like centerTextSize, onCreate() replays only values above 0, but this setter writes any
     * value, 0 included, once the view exists; TextView.textSize reads it as sp.
     */
    private var hintTextSize: Float = 0F
        set(value) {
            field = value
            hintView?.textSize = value
        }

    private var titleTextSize: Float = 0F
        set(value) {
            field = value
            titleView?.textSize = value
        }
    /**
     * Color.TRANSPARENT doubles as the unset marker: onCreate() skips it, so a transparent title
     * colour takes effect only if assigned after the views are bound.
     */
    private var titleTextColor = Color.TRANSPARENT
        set(value) {
            field = value
            setTitleTxColor(value)
        }
    /**
     * Labels are always stored, but setLeftBtnTx and setRightBtnTx write to the views only while
     * bottomBtnVisible is true.
     */
    private var leftBtnText: String? = null
        set(value) {
            field = value
            if (value != null) setLeftBtnTx(value)
        }
    private var rightBtnText: String? = null
        set(value) {
            field = value
            if (value != null) setRightBtnTx(value)
        }
    private var oneBtnText: String? = null
        set(value) {
            field = value
            if (value != null) setOneBtnTx(value)
        }

    // 点击回调：0 左按钮，1 右按钮，2 单按钮，3 关闭图标
    private var clickListener: ((Int) -> Unit)? = null

    private var titleText: String? = null
        set(value) {
            field = value
            if (value != null) setTitleTx(value)
        }

    /**
     * Five hint slots; setHintTx hides the centred view but leaves the title alone, so a title and
     * a hint can show together.
     */
    private var hintText: String? = null
        set(value) {
            field = value
            if (value != null) setHintTx(value)
        }
    private var hintCharSequence: CharSequence? = null
        set(value) {
            field = value
            if (value != null) setHintTx(value)
        }
    private var hintSpanned: Spanned? = null
        set(value) {
            field = value
            if (value != null) setHintTx(value)
        }
    private var hintSpannableStringBuilder: SpannableStringBuilder? = null
        set(value) {
            field = value
            if (value != null) setHintTx(value)
        }
    private var hintSpannableString: SpannableString? = null
        set(value) {
            field = value
            if (value != null) setHintTx(value)
        }

    private var showCloseIcon = true
        set(value) {
            field = value
            closeIconView?.visibility = if (value) View.VISIBLE else View.GONE
        }
    /**
     * Affects only the left and right buttons; the single button follows oneBtnVisible.
     */
    private var bottomBtnVisible = true
        set(value) {
            field = value
            leftBtnView?.visibility = if (value) View.VISIBLE else View.GONE
            rightBtnView?.visibility = if (value) View.VISIBLE else View.GONE
        }
    /**
     * true swaps the pair for the single button; false shows both pair buttons again, even when
     * bottomBtnVisible is false.
     */
    private var oneBtnVisible = false
        set(value) {
            field = value
            setOneBtnVisibility(value)
        }
    private var popupAnimation: PopupAnimation = PopupAnimation.ScaleAlphaFromCenter
    private var touchOutsideDismiss = true


    /**
     * The callback is dropped after the base dismissal, so the popup keeps no reference to the
     * caller's lambda and later clicks report nothing.
     */
    override fun dismiss() {
        super.dismiss()
        clickListener = null
    }

    @SuppressLint("ResourceAsColor")
    override fun onCreate() {
        super.onCreate()
        centerView = findViewById(R.id.tv_center_dialog)
        leftBtnView = findViewById(R.id.tv_left_btn)
        rightBtnView = findViewById(R.id.tv_right_btn)
        oneBtnView = findViewById(R.id.tv_one_btn)
        closeIconView = findViewById(R.id.iv_popup_close)
        titleView = findViewById(R.id.tv_title)
        hintView = findViewById(R.id.tv_hint_tx)
        //居中提示语
        center?.run { setCenterTx(this) }
        //弹窗-标题
        if (titleTextSize > 0) {
            titleView?.textSize = titleTextSize
        }
        if (centerTextSize > 0) {
            centerView?.textSize = centerTextSize
        }

        if (hintTextSize > 0) {
            hintView?.textSize = hintTextSize
        }

        // Replay order decides visibility: centred texts first, then hint texts, which hide the
        // centred view, then the title, which hides it too. Example: with center and hintText both
        // set, the centre is shown, then setHintTx hides it, leaving only the hint. Among the
        // centre slots centerCharSequence is replayed last, so its text wins.
        centerSpannableString?.run { setCenterTx(this) }
        centerSpannableStringBuilder?.run { setCenterTx(this) }
        centerSpanned?.run { setCenterTx(this) }
        centerCharSequence?.run { setCenterTx(this) }

        // Among the hint slots hintSpanned is replayed last, so its text wins when several are
        // set.
        hintText?.run { setHintTx(this) }
        hintCharSequence?.run { setHintTx(this) }
        hintSpannableString?.run { setHintTx(this) }
        hintSpannableStringBuilder?.run { setHintTx(this) }
        hintSpanned?.run { setHintTx(this) }
        //弹窗-标题
        if (titleTextColor != Color.TRANSPARENT) {
            setTitleTxColor(titleTextColor)
        }
        //弹窗-标题
        titleText?.run { setTitleTx(this) }
        // The single button's text is written even while the pair is hidden, because setOneBtnTx
        // gates only its visibility changes on bottomBtnVisible.
        oneBtnText?.run { setOneBtnTx(this) }

        hintTextMovementMethod?.run {
            hintView?.setMovementMethod(this)
        }

        //底部按钮
        leftBtnText?.run { setLeftBtnTx(this) }

        //底部按钮
        rightBtnText?.run { setRightBtnTx(this) }
        //显示关闭图标
        closeIconView?.visibility = if (showCloseIcon) View.VISIBLE else View.GONE
        // Runs after the label replays. With oneBtnVisible true the single button shows and the
        // pair hides; the bottomBtnVisible check then hides the pair regardless. Example:
        // oneBtnVisible=true, bottomBtnVisible=false leaves only the single button.
        if (oneBtnVisible) setOneBtnVisibility(true)
        if (!bottomBtnVisible) {
            leftBtnView?.visibility = View.GONE
            rightBtnView?.visibility = View.GONE
        }


        //底部按钮
        leftBtnView?.setOnClickListener {
            // The callback must fire before dismiss(), because dismiss() sets clickListener to
            // null; swapping the two calls would lose the click.
            clickListener?.invoke(0)
            dismiss()
        }
        //底部按钮
        rightBtnView?.setOnClickListener {
            clickListener?.invoke(1)
            dismiss()
        }
        closeIconView?.setOnClickListener {
            clickListener?.invoke(3)
            dismiss()
        }
        //底部按钮
        oneBtnView?.setOnClickListener {
            clickListener?.invoke(2)
            dismiss()
        }
    }

    /**
     * Makes the centred message the only visible text block; before onCreate() all three writes
     * are no-ops.
     */
    private fun setCenterTx(s: String) {
        centerView?.text = s
        centerView?.visibility = View.VISIBLE

        titleView?.visibility = View.GONE
        hintView?.visibility = View.GONE
    }

    private fun setCenterTx(s: CharSequence) {
        centerView?.text = s
        centerView?.visibility = View.VISIBLE

        titleView?.visibility = View.GONE
        hintView?.visibility = View.GONE
    }

    /**
     * Same effect as the String overload; Kotlin picks the most specific overload for the
     * argument's static type.
     */
    private fun setCenterTx(s: Spanned) {
        centerView?.text = s
        centerView?.visibility = View.VISIBLE

        titleView?.visibility = View.GONE
        hintView?.visibility = View.GONE
    }

    private fun setCenterTx(s: SpannableString) {
        centerView?.text = s
        centerView?.visibility = View.VISIBLE

        titleView?.visibility = View.GONE
        hintView?.visibility = View.GONE
    }

    private fun setCenterTx(s: SpannableStringBuilder) {
        centerView?.text = s
        centerView?.visibility = View.VISIBLE

        titleView?.visibility = View.GONE
        hintView?.visibility = View.GONE
    }

    /**
     * Shows the hint and hides the centred message without touching the title.
     */
    private fun setHintTx(s: String) {
        hintView?.text = s
        centerView?.visibility = View.GONE

        hintView?.visibility = View.VISIBLE
    }

    private fun setHintTx(s: CharSequence) {
        hintView?.text = s
        centerView?.visibility = View.GONE

        hintView?.visibility = View.VISIBLE
    }

    private fun setHintTx(s: Spanned) {
        hintView?.text = s
        centerView?.visibility = View.GONE

        hintView?.visibility = View.VISIBLE
    }

    private fun setHintTx(s: SpannableString) {
        hintView?.text = s
        centerView?.visibility = View.GONE

        hintView?.visibility = View.VISIBLE
    }

    private fun setHintTx(s: SpannableStringBuilder) {
        hintView?.text = s
        centerView?.visibility = View.GONE

        hintView?.visibility = View.VISIBLE
    }

    /**
     * With bottom buttons hidden the label is not written at all. Otherwise the left button and
     * the single button take opposite visibilities, decided by oneBtnVisible.
     */
    private fun setLeftBtnTx(s: String) {
        if (bottomBtnVisible) {
            leftBtnView?.text = s
            oneBtnView?.visibility = if (oneBtnVisible) View.VISIBLE else View.GONE
            leftBtnView?.visibility = if (oneBtnVisible) View.GONE else View.VISIBLE
        }
    }

    private fun setRightBtnTx(s: String) {
        if (bottomBtnVisible) {
            rightBtnView?.text = s
            oneBtnView?.visibility = if (oneBtnVisible) View.VISIBLE else View.GONE
            rightBtnView?.visibility = if (oneBtnVisible) View.GONE else View.VISIBLE
        }
    }

    /**
     * The text is always written; visibilities change only while bottom buttons are enabled,
     * keeping the single button and the pair mutually exclusive.
     */
    private fun setOneBtnTx(s: String) {
        oneBtnView?.text = s
        if (bottomBtnVisible) {
            oneBtnView?.visibility = if (oneBtnVisible) View.VISIBLE else View.GONE
            leftBtnView?.visibility = if (oneBtnVisible) View.GONE else View.VISIBLE
            rightBtnView?.visibility = if (oneBtnVisible) View.GONE else View.VISIBLE
        }
    }

    /**
     * Applies the single-button versus pair choice without checking bottomBtnVisible, so false
     * makes the pair visible.
     */
    private fun setOneBtnVisibility(b: Boolean) {
        oneBtnView?.visibility = if (b) View.VISIBLE else View.GONE
        leftBtnView?.visibility = if (b) View.GONE else View.VISIBLE
        rightBtnView?.visibility = if (b) View.GONE else View.VISIBLE
    }

    /**
     * Shows the title and hides the centred message; the hint keeps its current visibility.
     */
    private fun setTitleTx(s: String) {
        titleView?.text = s
        titleView?.visibility = View.VISIBLE

        centerView?.visibility = View.GONE
    }

    /**
     * Passed straight to TextView.setTextColor(int), so it must be a resolved colour value rather
     * than a resource id.
     */
    private fun setTitleTxColor(colorId: Int) {
        titleView?.setTextColor(colorId)
    }

    /**
     * Supplies the layout whose ids onCreate() looks up; each lookup yields null if the id is absent, and
     * the null-safe calls then skip that view.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.custom_impl_dialog
    }

    companion object
}
