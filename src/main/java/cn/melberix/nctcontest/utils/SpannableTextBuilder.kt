/*
 * Joins appended pieces into one SpannableStringBuilder and spans each piece with the click,
 * underline and color choices that its ClickHandler block set.
 */
package cn.melberix.nctcontest.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

class SpannableTextBuilder : RichTextBuilder {

    var hasClickSpan = false

    val builder = SpannableStringBuilder()
    /**
     * Always equals the builder's length and marks where the next piece starts; for example "ab"
     * then "cde" are spanned over 0..2 and 2..5.
     */
    var offset = 0
        private set

    override fun appendText(message: String, init: (ClickHandler.() -> Unit)?) {
        val start = offset
        builder.append(message)
        offset += message.length
        // With a null init the handler keeps its defaults, so the piece gets no click or color
        // span and keeps its underline.
        StyledSpanBuilder().apply { init?.invoke(this) }.let { handler ->
            handler.getClickSpan()?.let {
                builder.setSpan(it, start, offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Records that at least one piece is clickable.
                hasClickSpan = true
            }
            if (!handler.isUnderlineEnabled()) {
                // Applied only when onClick turned the underline off, since it is on by default.
                builder.setSpan(NoUnderlineSpan(), start, offset, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            handler.getColorSpan()?.let {
                builder.setSpan(it, start, offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
