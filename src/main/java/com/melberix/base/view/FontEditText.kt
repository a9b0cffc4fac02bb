/*
 * An edit field that applies a font named in its XML attributes, loaded through TypefaceCache, and
 * blanks its hint while it has focus. The constructor reads the font and then installs a focus
 * listener that saves the hint on gaining focus and restores it on losing focus.
 */
package com.melberix.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import cn.melberix.nctcontest.R

class FontEditText : AppCompatEditText {

    private var fontName: String? = null

    private var hintText: String? = null

    @SuppressLint("CustomViewStyleable")
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = R.attr.editTextStyle) : super(context, attrs, defStyle) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseFontEditText)
        // Index 0 of the BaseFontEditText styleable holds the font name; when it is absent the
        // default typeface stays.
        if (typedArray.hasValue(0)) {
            fontName = typedArray.getString(0)
        }
        fontName?.let {
            typeface = TypefaceCache.loadTypeface(context, it)
        }
        typedArray.recycle()
        isFocusableInTouchMode = true
        setOnFocusChangeListener { view: View, hasFocus: Boolean -> onHintFocusChanged(view, hasFocus) }
    }

    //获得焦点时隐藏提示，失去焦点时恢复
    private fun onHintFocusChanged(view: View, focus: Boolean) {
        if (focus) {
            // The saved hint is needed because the visible hint is blanked. If focus is lost
            // before it was ever gained, hintText is still null and nothing is restored.
            hintText = hint?.toString()
            hint = ""
        } else if (hintText != null) {
            hint = hintText
        }
    }

    companion object {

    }

}
