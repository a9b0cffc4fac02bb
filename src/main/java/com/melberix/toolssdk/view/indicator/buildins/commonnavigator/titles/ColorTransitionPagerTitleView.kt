/*
 * Shows a centred single-line title whose text colour switches on selection and blends between two
 * colours while the pager scrolls. An optional icon is loaded through Glide as a left compound
 * drawable. onSelected and onDeselected set the selected flag, apply the end colour and reload the
 * icon, while onEnter and onLeave only blend colours. Setting icon or highlightIcon also starts a
 * load.
 */
package com.melberix.toolssdk.view.indicator.buildins.commonnavigator.titles

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melberix.toolssdk.view.indicator.buildins.commonnavigator.base.IPagerTitleView

/**
 * A tab title whose colour moves between normalColor and selectedColor as the pager scrolls; an
 * optional icon (a URL, highlightIcon while selected) stands left of the text within iconBounds.
 */
class ColorTransitionPagerTitleView(context: Context) : AppCompatTextView(context), IPagerTitleView {
    private val evaluator = ArgbEvaluator()
    private var normalColor = 0
    private var selectedColor = 0
    private var selected = false
    /**
     * iconPadding and iconBounds are read only when an image arrives, so set them before the icon
     * URLs.
     */
    var iconPadding = 0
    var iconBounds: Rect? = null
    var icon: String? = null
        set(value) { field = value; loadIcon() }
    var highlightIcon: String? = null
        set(value) { field = value; loadIcon() }

    init {
        gravity = Gravity.CENTER
        setSingleLine()
    }

    /**
     * The colour shows at once only when it matches the current state; otherwise it waits for the
     * next selection change or blend.
     */
    fun setNormalColor(color: Int) { normalColor = color; if (!selected) setTextColor(color) }
    fun setSelectedColor(color: Int) { selectedColor = color; if (selected) setTextColor(color) }

    private fun loadIcon() {
        // When selected with no highlightIcon, this falls back to icon.
        val url = (if (selected) highlightIcon else icon) ?: icon
        if (url.isNullOrEmpty()) { setCompoundDrawables(null, null, null, null); return }
        Glide.with(context).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // A load that completes after the selection or URLs changed is dropped when its
                // URL is no longer the wanted one, so a stale image does not replace the current
                // choice.
                if (url != ((if (selected) highlightIcon else icon) ?: icon)) return
                // setCompoundDrawables draws nothing without bounds, hence the intrinsic size when
                // iconBounds is null.
                resource.bounds = iconBounds ?: Rect(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
                compoundDrawablePadding = iconPadding
                setCompoundDrawables(resource, null, null, null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    override fun onSelected(index: Int, totalCount: Int) {
        selected = true; setTextColor(selectedColor); loadIcon()
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        selected = false; setTextColor(normalColor); loadIcon()
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        // leavePercent 0 gives selectedColor and 1 gives normalColor; 0.5 lands halfway in each
        // ARGB channel.
        setTextColor(evaluator.evaluate(leavePercent, selectedColor, normalColor) as Int)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(evaluator.evaluate(enterPercent, normalColor, selectedColor) as Int)
    }
}
