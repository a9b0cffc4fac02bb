/*
 * Sets a TextView's text from a rich-text block and turns on link movement, so click spans respond
 * to taps.
 */
package cn.melberix.nctcontest.utils

import android.text.method.LinkMovementMethod
import android.widget.TextView

fun TextView.setRichText(init: RichTextBuilder.() -> Unit) {
    val builder = SpannableTextBuilder().apply(init)
    movementMethod = LinkMovementMethod.getInstance()
    text = builder.builder
}
