/*
 * A text view that applies a font named in its XML attributes through TypefaceCache. It can also
 * shorten text to maxTextNum characters with a trailing ellipsis. The constructor reads the font
 * at index 0, the limit at index 1 (default 0, no limit) and a truncation switch at index 2
 * (default true). Each later setText call then shortens the text while truncation is on.
 */
package com.melberix.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import cn.melberix.nctcontest.R

open class FontTextView : AppCompatTextView {

    private var fontName: String? = null

    private var truncateEnabled: Boolean = false

    var maxTextNum: Int = 0

    @SuppressLint("CustomViewStyleable")
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseFontTextView)
        if (typedArray.hasValue(0)) {
            fontName = typedArray.getString(0)!!
        }
        fontName?.let {
            typeface = TypefaceCache.loadTypeface(context, it)
        }

        maxTextNum = typedArray.getInt(1, 0)
        truncateEnabled = typedArray.getBoolean(2, true)

        typedArray.recycle()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if (truncateEnabled) {
            // With truncation on, spans are lost because the text is converted to a plain string,
            // and null becomes empty text.
            var textStr = text?.toString() ?: ""
            // Shortening happens only when 0 < maxTextNum < length. For example, maxTextNum 5 with
            // "abcdefgh" keeps 4 characters and gives "abcd...", while text of 5 or fewer
            // characters is kept whole.
            if (maxTextNum in 1..(textStr.length - 1)) {
                textStr = textStr.substring(0, maxTextNum - 1) + "..."
            }

            super.setText(textStr, type)
        } else {
            super.setText(text, type)
        }

    }

    companion object {

    }

}
