/*
 * Builds a 300 ms linear fade of a view's alpha from the start value, 0 by default, up to fully
 * opaque.
 */
package com.chad.library.adapter.base.a

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * @Description Alpha-in animation.
 */
class a @JvmOverloads constructor(
    private val b: Float = DEFAULT_ALPHA_FROM
) : b_2 {

    override fun a(view: View): Array<Animator> {
        // Constructed with 0.5f, the view fades from half to full opacity.
        val animator = ObjectAnimator.ofFloat(view, "alpha", b, 1f)
        animator.duration = 300L
        animator.interpolator = LinearInterpolator()
        return arrayOf(animator)
    }

    companion object {
        private const val DEFAULT_ALPHA_FROM = 0f
    }
}
