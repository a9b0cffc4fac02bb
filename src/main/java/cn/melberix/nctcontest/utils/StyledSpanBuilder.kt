/*
 * Collects one piece's styling from a ClickHandler block: a text color parsed from a string, and a
 * click listener with its underline choice. SpannableTextBuilder reads these back through the
 * getters after the block runs.
 */
package cn.melberix.nctcontest.utils

import android.graphics.Color
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

class StyledSpanBuilder : ClickHandler {

    private var colorSpan: ForegroundColorSpan? = null
    private var clickSpan: ClickableSpan? = null
    private var underlineEnabled = true

    override fun showMessage(color: String) {
        // Color.parseColor throws IllegalArgumentException for a string it can't parse; "#RRGGBB"
        // and "#AARRGGBB" work.
        colorSpan = ForegroundColorSpan(Color.parseColor(color))
    }

    override fun onClick(showUnderline: Boolean, listener: (View) -> Unit) {
        clickSpan = ClickSpan { listener(it) }
        // The underline can only be turned off here, so a piece without a click keeps it on.
        underlineEnabled = showUnderline
    }

    fun getColorSpan() = colorSpan

    fun getClickSpan() = clickSpan

    fun isUnderlineEnabled() = underlineEnabled

    /**
     * Wraps a Kotlin lambda as a ClickableSpan and hands it the tapped view.
     */
    class ClickSpan(private val clickAction: (View) -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            clickAction(widget)
        }
    }

}
