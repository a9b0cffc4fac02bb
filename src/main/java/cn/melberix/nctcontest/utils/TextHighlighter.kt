/*
 * Colors a string in two colors: the first match of a substring gets the second color, and the
 * text before and after it gets the base color.
 */
package cn.melberix.nctcontest.utils

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

object TextHighlighter {
    fun highlightText(
        resources: Resources,
        totalText: String,
        secondColorText: String,
        baseColor: Int,
        secondColor: Int
    ): SpannableString {
        // A new SpannableString is built on each call, so the caller's text is never spanned in
        // place.
        val spannableString = SpannableString(totalText)
        // Only the first match is colored; for example "ab" in "xabyab" gives 0..1 base, 1..3
        // second and 3..6 base.
        val startIndex = totalText.indexOf(secondColorText)

        // An empty secondColorText is found at index 0, so its span is empty and the whole text
        // ends up in the base color.
        if (startIndex >= 0) {
            // The end index is exclusive; baseColor and secondColor are color resource ids
            // resolved through resources, not color values.
            val endIndex = startIndex + secondColorText.length

            // 设置基础颜色
            spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(baseColor)),
                0,
                startIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // 设置第二颜色
            spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(secondColor)),
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // 剩余部分恢复基础颜色
            spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(baseColor)),
                endIndex,
                totalText.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            // 如果不包含第二颜色文本，则整个文本都为基础颜色
            spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(baseColor)),
                0,
                totalText.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }
}
