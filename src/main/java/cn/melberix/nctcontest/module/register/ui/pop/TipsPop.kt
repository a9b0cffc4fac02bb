/*
 * Shows a confirm/cancel dialog whose title, text and button layout can be set either before or
 * after the views exist. Each property setter writes to its view when it finds one and always
 * stores the value, and onCreate() reapplies the stored values once the layout is built. This lets
 * a caller construct the popup, set its properties, then pass it to show(). Either button runs its
 * optional callback and then dismisses, and show() also lets an outside tap close the popup
 * without running either callback.
 */
package cn.melberix.nctcontest.module.register.ui.pop

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.extensions.hide
import cn.melberix.nctcontest.extensions.setDebouncedClickListener

import com.melberix.base.view.FontTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView

class TipsPop(
    val mContext: Context,
    val cancelCallback: (() -> Unit)? = null,
    val confirmCallback: (() -> Unit)? = null
) :
    FullScreenPopupView(mContext) {

    /**
     * Setting before the view is built finds no TextView and only stores the value; onCreate() applies it
     * later.
     */
    var title: String? = null
        set(value) {
            findViewById<TextView>(R.id.tv_title)?.text = value
            field = value
        }
    /**
     * Same store-then-apply pattern as title, targeting tv_content.
     */
    var content: String? = null
        set(value) {
            findViewById<TextView>(R.id.tv_content)?.text = value
            field = value
        }

    /**
     * Sharing tv_content with content, whichever is applied last wins; in onCreate() contentSpan is
     * applied after content.
     */
    var contentSpan: Spannable? = null
        set(value) {
            findViewById<TextView>(R.id.tv_content)?.text = value
            field = value
        }

    /**
     * Only true has an effect here; setting false does not bring hidden views back.
     */
    var singleButton: Boolean = false
        set(value) {
            if (value) {
                findViewById<FontTextView>(R.id.tv_cancel)?.hide()
                findViewById<View>(R.id.line2)?.hide()
            }
            field = value
        }

    override fun onCreate() {
        super.onCreate()

        title?.let {
            findViewById<TextView>(R.id.tv_title)?.text = it
        }

        content?.let {
            findViewById<TextView>(R.id.tv_content)?.text = it
        }

        // Spannable content may contain clickable links
        contentSpan?.let {
            findViewById<TextView>(R.id.tv_content)?.text = it
            // LinkMovementMethod makes clickable spans react to taps, and the transparent
            // highlight stops a tapped link from showing a colored background.
            findViewById<TextView>(R.id.tv_content)?.setHighlightColor(Color.TRANSPARENT)
            findViewById<TextView>(R.id.tv_content)?.movementMethod =
                LinkMovementMethod.getInstance()
        }

        // Covers singleButton set before the views existed, when the setter found nothing to hide.
        if (singleButton) {
            findViewById<FontTextView>(R.id.tv_cancel).hide()
            findViewById<View>(R.id.line2).hide()
        }

        // The callback runs before dismiss(), so it executes while the popup is still showing.
        findViewById<FontTextView>(R.id.tv_cancel).setDebouncedClickListener {
            cancelCallback?.invoke()
            dismiss()
        }

        findViewById<FontTextView>(R.id.tv_confirm).setDebouncedClickListener {
            confirmCallback?.invoke()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_tips
    }

    companion object {

        fun show(mContext: Context, pop: TipsPop) {

            XPopup
                .Builder(mContext)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(true)
                .hasShadowBg(true)
                .asCustom(pop)
                .show()
        }
    }
}
