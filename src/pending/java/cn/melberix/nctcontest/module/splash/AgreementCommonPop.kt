/*
 * Adapts the shared popup for agreement text: after the base layout runs, the hint is left-aligned
 * with no line limit, and both buttons get one fixed width from a dimension resource.
 */
package cn.melberix.nctcontest.module.splash

import android.content.Context
import android.view.Gravity
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.componentbase.view.CommonPopV2

class AgreementCommonPop constructor(ctx: Context) : CommonPopV2(ctx) {

    override fun adjustLayout() {
        super.adjustLayout()
        tvHint?.gravity = Gravity.START
        tvHint?.maxLines = Int.MAX_VALUE

        val buttonWidth = context.resources.getDimensionPixelOffset(R.dimen.dp_160)
        btnLeft?.let {
            // Reassigning the mutated layoutParams makes the view lay itself out again; a null
            // button is skipped.
            val lp = it.layoutParams.apply {
                width = buttonWidth
            }
            it.layoutParams = lp
        }
        btnRight?.let {
            val lp = it.layoutParams.apply {
                width = buttonWidth
            }
            it.layoutParams = lp
        }
    }

}
