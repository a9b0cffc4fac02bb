/*
 * Extension functions build styled TextView text from string resources. setClickableSpanText
 * colors the first match of a substring and makes it clickable. appendColoredText sets one text
 * and appends a second, colored string after it. Both wrap the text in a SpannableString, span a
 * character range and hand the result back to the view.
 */
package cn.melberix.nctcontest.extensions

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * 设置点击事件
 *
 * @param totalStringId 总的文本字符串
 * @param clickStringId 添加点击效果的部分的文本字符串
 * @param clickSpan 点击事件
 * @param colorId 颜色id
 */
fun TextView.setClickableSpanText(
    totalStringId: Int,
    clickStringId: Int,
    clickSpan: ClickableSpan,
    colorId: Int
) {
    val totalText = context.getText(totalStringId)
    val clickText = context.getText(clickStringId).toString()
    val style: SpannableString = SpannableString(totalText)
    // Only the first case-sensitive match is styled, and the click text must occur in the total
    // text; otherwise start is -1. For example, "Read the terms" with "terms" gives start 9 and
    // end 14.
    val start: Int = totalText.indexOf(clickText, 0, false)
    val end: Int = start + clickText.length
    // 赋予Span事件
    style.setSpan(clickSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    // The color span covers the same range as the click span, so the clickable part also shows
    // colorId. With INCLUSIVE_EXCLUSIVE, text inserted at start joins both spans, but text
    // inserted at end does not.
    style.setSpan(
        ForegroundColorSpan(context.resources.getColor(colorId)),
        start,
        end,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    // 重新赋值使setSpan有效
    text = style
    // 设置点击文本的背景颜色为透明
    highlightColor = Color.TRANSPARENT
    // 设置控件的移动方式为LinkMovementMethod，点击事件才会起作用(不能漏掉)，这句必须有，不然点击事件不生效。
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * 添加一个颜色文本在之前的文本后
 *
 * @param firstTextId 第一段文本
 * @param secondColorText 第二段文本
 * @param colorId 颜色id
 */
fun TextView.appendColoredText(firstTextId: Int, secondColorText: String, colorId: Int) {
    // The color spans the whole of secondColorText.
    val spannableString = SpannableString(secondColorText)
    spannableString.setSpan(
        ForegroundColorSpan(context.resources.getColor(colorId)),
        0,
        secondColorText.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    // setText replaces any earlier text first, so repeated calls do not pile up, and append then
    // adds the spanned part unchanged.
    setText(context.getText(firstTextId))
    append(spannableString)
}
