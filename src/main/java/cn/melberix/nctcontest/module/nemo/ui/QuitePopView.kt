/*
 * A frame-layout base for menus that slide down from the top over a fading background. On its
 * first attach it inflates the subclass's layout. After the first layout pass it measures the top
 * panel, moves it up by its own height, makes the background transparent and hides the whole view.
 * showPop and hidePop each run a 300 ms set that slides the panel and fades the background
 * together; the view becomes visible when showing starts and gone when hiding ends. A tap on the
 * background hides the menu.
 */
package cn.melberix.nctcontest.module.nemo.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import cn.melberix.nctcontest.R

abstract class QuitePopView(context: Context) : FrameLayout(context) {
    private lateinit var topBgView: View
    @get:LayoutRes
    abstract val layoutResId: Int
    /**
     * Full-size root_view; its alpha fades in and out with the menu, and a click on it closes the
     * menu.
     */
    private lateinit var bgView: View

    /**
     * Measured panel height, 0 until the first layout. If it measures 120 px, the panel slides
     * between -120 and 0.
     */
    private var topHeight: Int = 0


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Guard so that a re-attach does not inflate the layout a second time; an initialized
        // bgView marks setup as done.
        if (::bgView.isInitialized) return
        inflate(context, layoutResId, this)

        bgView = findViewById(R.id.root_view)
        bgView.setOnClickListener { onBgClick(it) }
        topBgView = findViewById(R.id.bg_view)

        // The height is only known after layout, so the initial offset waits for the first global
        // layout and removes the listener so that it runs only once.
        topBgView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                topBgView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                topHeight = topBgView.measuredHeight
                topBgView.translationY = -topHeight.toFloat()
                bgView.alpha = 0F
                visibility = View.GONE
            }
        })
    }

    private fun onBgClick(v: View) {
        hidePop()
    }

    /**
     * Needs at least one prior attach, because topBgView and bgView are lateinit and set only
     * then.
     */
    open fun hidePop() {
        val topAnimator = ObjectAnimator.ofPropertyValuesHolder(topBgView,
            PropertyValuesHolder.ofFloat("translationY", 0F, -topHeight.toFloat()))
        val bgAnimator = ObjectAnimator.ofPropertyValuesHolder(bgView,
            PropertyValuesHolder.ofFloat("alpha", 1F, 0F))
        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Set to gone only after the animation, so the slide-out stays visible while it
                // plays.
                visibility = View.GONE
            }
        })
        animatorSet.duration = 300L
        animatorSet.playTogether(topAnimator, bgAnimator)
        animatorSet.start()
    }

    /**
     * Shows the popup when it is hidden and hides it when it shows.
     */
    fun toggle() {
        // Decides by visibility alone; while hidePop's animation runs the view is still VISIBLE,
        // so a toggle then starts another hide.
        if (visibility == View.VISIBLE) hidePop() else showPop()
    }

    fun showPop() {
        val topAnimator = ObjectAnimator.ofPropertyValuesHolder(topBgView,
            PropertyValuesHolder.ofFloat("translationY", -topHeight.toFloat(), 0F))
        val bgAnimator = ObjectAnimator.ofPropertyValuesHolder(bgView,
            PropertyValuesHolder.ofFloat("alpha", 0F, 1F))
        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Made visible at the start so the slide-in is drawn from its first frame.
                visibility = View.VISIBLE
            }
        })
        animatorSet.duration = 300L
        animatorSet.playTogether(topAnimator, bgAnimator)
        animatorSet.start()
    }
}
