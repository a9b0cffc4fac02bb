/*
 * Subclasses EditText without adding behavior; it is open for further subclasses, and the
 * two-argument constructor passes the standard editTextStyle, as EditText's own does.
 */
package cn.melberix.nctcontest.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

@SuppressLint("AppCompatCustomView")
open class FontEditText : EditText {

    companion object {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.editTextStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr)
}
