/*
 * Shows a full-screen feedback popup built from pop_feedback, with a title, center text, hint
 * text, a left/right button pair or a single button, and a close icon. Text, size, color and
 * visibility settings are held in fields and pushed to the views. The update helpers hide
 * competing views: center text hides the title and hint, a hint hides the center text, and a title
 * hides the center text. As a result, the last text applied decides what shows. showPop() hands
 * this view to an XPopup builder configured from further fields and registers a dismiss callback.
 * Clicks send a numeric code to clickListener and then dismiss.
 */
package cn.melberix.nctcontest.module.examdetail.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.MovementMethod
import android.util.Log
import android.view.View
import android.widget.ImageView
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.componentbase.view.FontTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView

/**
 * Popup whose views exist only after onCreate() runs; every setter writes its field and applies it to a
 * view if one is bound, and onCreate() replays the stored fields so values set before showing still take
 * effect.
 */
class FeedbackPop(val mContext: Context) : FullScreenPopupView(mContext) {

    /**
     * View references stay null until onCreate() binds them, so every setter's safe call does
     * nothing before then and the value reaches the view through the replay instead.
     */
    private var centerText: FontTextView? = null
    private var leftBtn: FontTextView? = null
    private var rightBtn: FontTextView? = null
    private var oneBtn: FontTextView? = null
    private var closeIcon: ImageView? = null
    private var titleText: FontTextView? = null
    private var hintText: FontTextView? = null
    /**
     * Defaults to true; while true, each click handler calls dismiss() right after reporting its
     * code.
     */
    private var dismissOnClick: Boolean = true
    /**
     * Replayed in onCreate() only when non-null, so a null value leaves hintText's own movement
     * method in place.
     */
    private var hintMovementMethod: MovementMethod? = null
        set(value) {
            field = value
            hintText?.movementMethod = value
        }
    // 0 = left button, 1 = right button, 2 = single button, 3 = close icon, 4 = popup dismissed
    private var clickListener: ((type: Int) -> Unit)? = null
    /**
     * Holds the click listener that dismiss() moved aside; the dismiss callback in showPop() falls
     * back to it and then clears it.
     */
    private var dismissListener: ((type: Int) -> Unit)? = null
    /**
     * The five center fields each feed the matching updateCenterText overload; assigning null
     * stores null but leaves the view unchanged.
     */
    private var centerString: String? = null
        set(value) {
            field = value
            value?.let {
                updateCenterText(it)
            }
        }
    private var centerCharSequence: CharSequence? = null
        set(value) {
            field = value
            value?.let {
                updateCenterText(it)
            }
        }
    private var centerSpannableStringBuilder: SpannableStringBuilder? = null
        set(value) {
            field = value
            value?.let {
                updateCenterText(it)
            }
        }
    private var centerSpanned: Spanned? = null
        set(value) {
            field = value
            value?.let {
                updateCenterText(it)
            }
        }
    private var centerSpannableString: SpannableString? = null
        set(value) {
            field = value
            value?.let {
                updateCenterText(it)
            }
        }
    /**
     * Zero marks a size as unset: the setter applies any value at once, but onCreate() replays it
     * only when positive.
     */
    private var centerTextSize: Float = 0f
        set(value) {
            field = value
            centerText?.setTextSize(value)
        }
    private var titleTextSize: Float = 0f
        set(value) {
            field = value
            titleText?.setTextSize(value)
        }
    private var hintTextSize: Float = 0f
        set(value) {
            field = value
            hintText?.setTextSize(value)
        }
    private var titleTextColor: Int = 0
        set(value) {
            field = value
            updateTitleColor(value)
        }
    /**
     * Button text reaches the view only while bottomBtnVisible is true, because updateLeftBtn
     * ignores it otherwise, both at set time and on replay.
     */
    private var leftBtnText: String? = null
        set(value) {
            field = value
            value?.let {
                updateLeftBtn(it)
            }
        }
    private var rightBtnText: String? = null
        set(value) {
            field = value
            value?.let {
                updateRightBtn(it)
            }
        }
    private var oneBtnText: String? = null
        set(value) {
            field = value
            value?.let {
                updateOneBtn(it)
            }
        }
    private var titleString: String? = null
        set(value) {
            field = value
            value?.let {
                updateTitleText(it)
            }
        }
    private var hintString: String? = null
        set(value) {
            field = value
            value?.let {
                updateHintText(it)
            }
        }
    private var hintCharSequence: CharSequence? = null
        set(value) {
            field = value
            value?.let {
                updateHintText(it)
            }
        }
    private var hintSpanned: Spanned? = null
        set(value) {
            field = value
            value?.let {
                updateHintText(it)
            }
        }
    private var hintSpannableStringBuilder: SpannableStringBuilder? = null
        set(value) {
            field = value
            value?.let {
                updateHintText(it)
            }
        }
    private var hintSpannableString: SpannableString? = null
        set(value) {
            field = value
            value?.let {
                updateHintText(it)
            }
        }
    private var showCloseIcon: Boolean = true
        set(value) {
            field = value
            closeIcon?.visibility = if (value) View.VISIBLE else View.GONE
        }
    /**
     * Only touches the left/right pair; oneBtn's visibility is left to oneBtnVisible.
     */
    private var bottomBtnVisible: Boolean = true
        set(value) {
            field = value
            leftBtn?.visibility = if (value) View.VISIBLE else View.GONE
            rightBtn?.visibility = if (value) View.VISIBLE else View.GONE
        }
    /**
     * Chooses between the single button and the pair: true shows oneBtn and hides leftBtn and
     * rightBtn, false the reverse.
     */
    private var oneBtnVisible: Boolean = false
        set(value) {
            field = value
            updateOneBtnVisibility(value)
        }
    /**
     * These five fields are read only by showPop(), so they act when the popup is built and not on
     * views already shown.
     */
    private var darkTheme: Boolean = false
    private var hasShadowBg: Boolean = false
    private var popupAnimation: PopupAnimation = PopupAnimation.ScaleAlphaFromCenter
    private var hasStatusBar: Boolean = false
    private var hasNavigationBar: Boolean = false

    /**
     * Chainable: stores the flag, updates closeIcon at once if it is bound, and returns this
     * popup.
     */
    fun withCloseIcon(withCloseIcon: Boolean): FeedbackPop {
        showCloseIcon = withCloseIcon
        return this
    }

    /**
     * Each call builds a new XPopup around this view, shows it and returns it; the callback below
     * is the only place code 4 is reported.
     */
    fun showPop(): BasePopupView =
        XPopup.Builder(mContext)
            .popupAnimation(popupAnimation)
            .hasStatusBar(hasStatusBar)
            .hasNavigationBar(hasNavigationBar)
            .dismissOnTouchOutside(darkTheme)
            .dismissOnBackPressed(hasShadowBg)
            .setPopupCallback(object : SimpleCallback() {
                // Reports 4 to clickListener if it is still set, otherwise to the listener
                // dismiss() kept aside, then drops the kept one so it is not called again.
                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                    (clickListener ?: dismissListener)?.invoke(4)
                    dismissListener = null
                }
            })
            .autoDismiss(true)
            .asCustom(this)
            .show()

    /**
     * The listener is dropped on dismiss after being kept aside, so the callback set up in showPop
     * can still report 4, and a click after dismissal reports nothing.
     */
    override fun dismiss() {
        // Copies only a non-null listener, so a repeated dismiss() does not overwrite the kept
        // copy with null.
        if (clickListener != null) dismissListener = clickListener
        super.dismiss()
        // Cleared after super.dismiss() so that, if the dismiss callback runs inside that call, it
        // still finds clickListener.
        clickListener = null
    }

    @SuppressLint("ResourceAsColor")
    override fun onCreate() {
        super.onCreate()

        // Each id must exist in pop_feedback; a missing one leaves the field null and every
        // setting for that view is skipped silently.
        centerText = findViewById(R.id.ft_content_center)
        // leftBtn is bound to tv_bottom2 and rightBtn to tv_bottom1, so click codes 0 and 1 follow
        // these fields, not the numbers in the ids.
        leftBtn = findViewById(R.id.tv_bottom2)
        rightBtn = findViewById(R.id.tv_bottom1)
        oneBtn = findViewById(R.id.ft_one_btn)
        closeIcon = findViewById(R.id.iv_close)
        titleText = findViewById(R.id.ft_content_title)
        hintText = findViewById(R.id.tv_hint)
        Log.d("showPop", "initPopupContent: ")
        // Center text types are replayed in the order String, SpannableString,
        // SpannableStringBuilder, Spanned, CharSequence, so when several are set the last non-null
        // one in that order is shown.
        centerString?.let {
            updateCenterText(it)
        }
        if (titleTextSize > 0) {
            titleText?.setTextSize(titleTextSize)
        }
        if (centerTextSize > 0) {
            centerText?.setTextSize(centerTextSize)
        }
        if (hintTextSize > 0) {
            hintText?.setTextSize(hintTextSize)
        }
        centerSpannableString?.let {
            updateCenterText(it)
        }
        centerSpannableStringBuilder?.let {
            updateCenterText(it)
        }
        centerSpanned?.let {
            updateCenterText(it)
        }
        centerCharSequence?.let {
            updateCenterText(it)
        }

        // Hints are replayed after center text, and updateHintText hides centerText. With
        // centerString "A" and hintString "B" both set, the popup opens showing only "B".
        hintString?.let {
            updateHintText(it)
        }
        hintCharSequence?.let {
            updateHintText(it)
        }
        hintSpannableString?.let {
            updateHintText(it)
        }
        hintSpannableStringBuilder?.let {
            updateHintText(it)
        }
        hintSpanned?.let {
            updateHintText(it)
        }

        // A color is only replayed when the Int is nonzero; zero is the unset marker, so a fully
        // transparent black is skipped here, though the setter applies it directly.
        if (titleTextColor != 0) {
            updateTitleColor(titleTextColor)
        }

        // The title comes after the hints. A set title therefore becomes visible again even though
        // updateCenterText hid it, and centerText is hidden once more.
        titleString?.let {
            updateTitleText(it)
        }
        oneBtnText?.let {
            updateOneBtn(it)
        }
        hintMovementMethod?.let {
            hintText?.movementMethod = it
        }
        // Button texts are replayed before the visibility flags below, which then overwrite
        // whatever visibility these calls chose.
        leftBtnText?.let {
            updateLeftBtn(it)
        }
        rightBtnText?.let {
            updateRightBtn(it)
        }
        // The close icon and button visibility flags are replayed; bottomBtnVisible false hides
        // the left/right pair.
        updateOneBtnVisibility(oneBtnVisible)
        if (!bottomBtnVisible) {
            leftBtn?.visibility = View.GONE
            rightBtn?.visibility = View.GONE
        }
        closeIcon?.visibility = if (showCloseIcon) View.VISIBLE else View.GONE
        // Every button reports its code first and then dismisses when dismissOnClick is set, so
        // the listener sees the click before dismiss() clears it.
        leftBtn?.setOnClickListener {
            clickListener?.invoke(0)
            if (dismissOnClick) {
                dismiss()
            }
        }
        rightBtn?.setOnClickListener {
            clickListener?.invoke(1)
            if (dismissOnClick) {
                dismiss()
            }
        }

        closeIcon?.setOnClickListener {
            clickListener?.invoke(3)
            if (dismissOnClick) {
                dismiss()
            }
        }
        oneBtn?.setOnClickListener {
            clickListener?.invoke(2)
            if (dismissOnClick) {
                dismiss()
            }
        }
    }

    /**
     * Layout that the popup base class inflates as its content; the ids looked up in onCreate()
     * come from it.
     */
    override fun getImplLayoutId() = R.layout.pop_feedback

    /**
     * With true, oneBtn is VISIBLE and leftBtn and rightBtn are GONE; with false it is the
     * reverse. It ignores bottomBtnVisible, which is why onCreate() hides the pair again
     * afterwards.
     */
    private fun updateOneBtnVisibility(oneBtnVisible: Boolean) {
        oneBtn?.visibility = if (oneBtnVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        leftBtn?.visibility = if (!oneBtnVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        rightBtn?.visibility = if (oneBtnVisible) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * While bottomBtnVisible is false this does nothing, not even set the text. Otherwise it makes
     * leftBtn's visibility the opposite of oneBtn's and leaves rightBtn alone.
     */
    private fun updateLeftBtn(text: String) {
        if (bottomBtnVisible) {
            leftBtn?.text = text
            oneBtn?.visibility = if (oneBtnVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            leftBtn?.visibility = if (oneBtnVisible) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Mirror of updateLeftBtn for rightBtn, with the same bottomBtnVisible gate, leaving leftBtn
     * untouched.
     */
    private fun updateRightBtn(text: String) {
        if (bottomBtnVisible) {
            rightBtn?.text = text
            oneBtn?.visibility = if (oneBtnVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            rightBtn?.visibility = if (oneBtnVisible) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * The text is always set, and the visibility here matches updateOneBtnVisibility:
     * with oneBtnVisible false it hides oneBtn and shows left and right.
     */
    private fun updateOneBtn(text: String) {
        oneBtn?.text = text
        // With bottomBtnVisible false, only the text changes and all three buttons keep their
        // visibility.
        if (bottomBtnVisible) {
            oneBtn?.visibility = if (oneBtnVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            leftBtn?.visibility = if (oneBtnVisible) {
                View.GONE
            } else {
                View.VISIBLE
            }
            rightBtn?.visibility = if (oneBtnVisible) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    private fun updateTitleColor(color: Int) {
        titleText?.setTextColor(color)
    }

    /**
     * hintText is not touched here, so a title and a hint can be visible together.
     */
    private fun updateTitleText(text: String) {
        titleText?.text = text
        titleText?.visibility = View.VISIBLE
        centerText?.visibility = View.GONE
    }

    /**
     * Every overload does the same work for its text type: shows centerText and hides both the
     * title and the hint.
     */
    private fun updateCenterText(text: String) {
        centerText?.text = text
        centerText?.visibility = View.VISIBLE
        titleText?.visibility = View.GONE
        hintText?.visibility = View.GONE
    }

    private fun updateCenterText(text: CharSequence) {
        centerText?.text = text
        centerText?.visibility = View.VISIBLE
        titleText?.visibility = View.GONE
        hintText?.visibility = View.GONE
    }

    private fun updateCenterText(text: Spanned) {
        centerText?.text = text
        centerText?.visibility = View.VISIBLE
        titleText?.visibility = View.GONE
        hintText?.visibility = View.GONE
    }

    private fun updateCenterText(text: SpannableString) {
        centerText?.text = text
        centerText?.visibility = View.VISIBLE
        titleText?.visibility = View.GONE
        hintText?.visibility = View.GONE
    }

    private fun updateCenterText(text: SpannableStringBuilder) {
        centerText?.text = text
        centerText?.visibility = View.VISIBLE
        titleText?.visibility = View.GONE
        hintText?.visibility = View.GONE
    }

    /**
     * Every hint overload shows hintText and hides centerText without changing the title.
     */
    private fun updateHintText(text: String) {
        hintText?.text = text
        centerText?.visibility = View.GONE
        hintText?.visibility = View.VISIBLE
    }

    private fun updateHintText(text: CharSequence) {
        hintText?.text = text
        centerText?.visibility = View.GONE
        hintText?.visibility = View.VISIBLE
    }

    private fun updateHintText(text: SpannableStringBuilder) {
        hintText?.text = text
        centerText?.visibility = View.GONE
        hintText?.visibility = View.VISIBLE
    }

    private fun updateHintText(text: Spanned) {
        hintText?.text = text
        centerText?.visibility = View.GONE
        hintText?.visibility = View.VISIBLE
    }

    private fun updateHintText(text: SpannableString) {
        hintText?.text = text
        centerText?.visibility = View.GONE
        hintText?.visibility = View.VISIBLE
    }

    companion object
}
