/*
 * Holds state views for a page, such as loading, empty and error layouts, chosen through XML
 * attributes. At construction it reads the layout ids, inflates each non-zero one without adding
 * it as a child, and paints itself white.
 */
package com.melberix.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.collection.SparseArrayCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.melberix.nctcontest.R

class LoadView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    @LayoutRes
    var emptyLayoutId: Int = 0

    @LayoutRes
    var errorLayoutId: Int = 0

    @LayoutRes
    var loadingLayoutId: Int = 0

    @LayoutRes
    var netErrorLayoutId: Int = 0

    @LayoutRes
    var contactLayoutId: Int = 0

    var views: SparseArrayCompat<View>? = null

    var emptyView: View? = null

    var errorView: View? = null

    var loadingView: View? = null

    var netErrorView: View? = null

    var contactView: View? = null

    /**
     * Constructor used when the view is inflated from XML; defStyleAttr is 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.BaseLoadView).run {
            emptyLayoutId = getResourceId(R.styleable.BaseLoadView_emptyLayoutId, 0)
            errorLayoutId = getResourceId(R.styleable.BaseLoadView_errorLayoutId, 0)
            // Loading falls back to view_loading, while the other layouts default to 0, which
            // means no view is inflated.
            loadingLayoutId = getResourceId(R.styleable.BaseLoadView_loadingLayoutId, R.layout.view_loading)
            netErrorLayoutId = getResourceId(R.styleable.BaseLoadView_netErrorLayoutId, 0)
            // Every attribute read has to happen before recycle; the typed array is not used
            // afterwards.
            recycle()
        }
        inflateLayouts(context)
    }

    private fun inflateLayouts(context: Context) {
        LayoutInflater.from(context).run {
            if (emptyLayoutId != 0) {
                // attachToRoot false gives the view this layout's layout params but leaves it
                // detached.
                emptyView = inflate(emptyLayoutId, this@LoadView, false)
            }
            if (errorLayoutId != 0) {
                errorView = inflate(errorLayoutId, this@LoadView, false)
            }
            if (loadingLayoutId != 0) {
                loadingView = inflate(loadingLayoutId, this@LoadView, false)
            }
            if (netErrorLayoutId != 0) {
                netErrorView = inflate(netErrorLayoutId, this@LoadView, false)
            }
            if (contactLayoutId != 0) {
                contactView = inflate(contactLayoutId, this@LoadView, false)
            }
        }
        views = SparseArrayCompat()
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }
}
