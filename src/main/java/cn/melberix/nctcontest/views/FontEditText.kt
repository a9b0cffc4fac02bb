/*
 * Subclasses EditText without adding behavior; it is open for further subclasses, and the
 * two-argument constructor passes a defStyleAttr of 0.
 */
package cn.melberix.nctcontest.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

@SuppressLint("AppCompatCustomView")
open class FontEditText : EditText {

    companion object {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr)
}
