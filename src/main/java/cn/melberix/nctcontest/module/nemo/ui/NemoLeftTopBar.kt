/*
 * A constraint-layout bar that inflates its own layout into itself, sets its background drawable
 * and asks to fill its parent in both directions.
 */
package cn.melberix.nctcontest.module.nemo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import cn.melberix.nctcontest.R

class NemoLeftTopBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context,
    attrs,
    defStyle) {

    init {
        LayoutInflater.from(context).inflate(R.layout.nemo_left_top_bar, this)
        setBackgroundResource(R.drawable.nemo_left_top_bg)
        // Set in init, so a parent that adds this view with its own layout params replaces these.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
