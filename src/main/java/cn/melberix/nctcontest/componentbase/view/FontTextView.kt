/*
 * TextView subclass whose two constructors both reach AppCompatTextView's three-argument
 * constructor, the two-argument one passing 0 as the default style attribute.
 */
package cn.melberix.nctcontest.componentbase.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * @description: 自定义字体
 */
open class FontTextView : AppCompatTextView {

    /**
     * This path is not read by the constructors shown here.
     */
    private var fontPath = "font/round.TTF"

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    ) {

    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
    }

    companion object {
    }


}
