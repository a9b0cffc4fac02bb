package cn.melberix.nctcontest.utils

import android.text.TextPaint
import android.text.style.UnderlineSpan

/** Removes the underline that a link span draws. */
class NoUnderlineSpan : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
