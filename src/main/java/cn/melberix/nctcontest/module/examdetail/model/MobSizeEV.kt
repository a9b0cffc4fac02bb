/*
 * Pairs optional margin layout parameters with a show flag.
 */
package cn.melberix.nctcontest.module.examdetail.model

import android.view.ViewGroup

data class MobSizeEV(var mParams: ViewGroup.MarginLayoutParams?, var show: Boolean)
