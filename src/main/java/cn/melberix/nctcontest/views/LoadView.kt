/*
 * Fills its area with one of three inflated views and switches between them on request: a loading
 * view, a state view for empty, error and no-network results, and an exit-loading view. The
 * constructor reads layouts, images and texts from attributes and inflates the views without
 * attaching them. Each show method then clears its children, adds the one view it needs, fills in
 * its image and text and makes itself visible. If the needed view was not inflated, the method
 * hides the whole layout instead. The state view's reload button checks the network and calls
 * reloadCallback, which is set through setReloadListener.
 */
package cn.melberix.nctcontest.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.collection.SparseArrayCompat
import androidx.constraintlayout.widget.ConstraintLayout
import cn.melberix.nctcontest.R
import cn.melberix.nctcontest.utils.NetworkUtils
import cn.melberix.nctcontest.utils.ToastHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

open class LoadView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : ConstraintLayout(context, attrs, defStyleAttr),
    View.OnClickListener {

    /**
     * Stays null unless set from outside; while it is null, getView looks everything up without
     * caching.
     */
    var views: SparseArrayCompat<View>? = null
    var loadingView: View? = null
    var loadStateView: View? = null
    var tvLoad: TextView? = null
    var loadingExitView: View? = null
    var reloadCallback: (() -> Unit)? = null

    var hintText: String? = ""

    @LayoutRes
    var loadStateLayout: Int = 0

    @LayoutRes
    var loadingLayoutId: Int = 0

    @LayoutRes
    var loadingExitLayoutId: Int = 0
    /**
     * When true, a click on this layout hides it; read from attribute index 1, default false.
     */
    var loading_dismiss_when_click: Boolean = false

    @DrawableRes
    var loading_no_net_resource: Int = 0

    @StringRes
    var loading_no_net_text_resource: Int = 0

    @DrawableRes
    var loading_error_resource: Int = 0

    @StringRes
    var loading_error_text_resource: Int = 0

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (loading_dismiss_when_click) {
            hide()
        }
        Log.d("TAG", "onClick: ")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Runs for both constructors, since the two-argument one delegates to the primary; attributes
     * are read by index, with a default layout or resource for each one that is missing.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadView)
        loadStateLayout = typedArray.getResourceId(0, R.layout.layout_load_state)
        loadingLayoutId = typedArray.getResourceId(5, R.layout.layout_loading)
        loadingExitLayoutId = typedArray.getResourceId(4, R.layout.layout_exit_loading)
        loading_dismiss_when_click = typedArray.getBoolean(1, false)
        loading_no_net_resource = typedArray.getResourceId(6, R.drawable.empty_no_net)
        loading_no_net_text_resource = typedArray.getResourceId(7, R.string.load_no_net)
        loading_error_resource = typedArray.getResourceId(2, R.drawable.empty_load_error)
        loading_error_text_resource = typedArray.getResourceId(3, R.string.load_error)
        // Recycled before inflating, since nothing below reads the array.
        typedArray.recycle()

        init(context)
    }

    private fun inflateViews(context: Context) {
        LayoutInflater.from(context).run {
            if (loadStateLayout != 0) {
                // Passing false creates the view with this layout's parameters but leaves it
                // detached; the show methods add it when needed.
                val loadStateView = inflate(loadStateLayout, this@LoadView, false)
                this@LoadView.loadStateView = loadStateView

                loadStateView?.findViewById<TextView>(R.id.tv_load)?.setOnClickListener {
                    // Without network only a toast is shown and the callback is skipped; with
                    // network but no callback set, nothing happens.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastHelper.showToast(R.string.broken_network)
                    } else {
                        reloadCallback?.invoke()
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            if (loadingLayoutId != 0) {
                loadingView = inflate(loadingLayoutId, this@LoadView, false)
            }
            if (loadingExitLayoutId != 0) {
                loadingExitView =
                    inflate(
                        loadingExitLayoutId,
                        this@LoadView,
                        false
                    )
            }
        }
    }

    private fun init(context: Context) {
        inflateViews(context)
        bindClickListeners(this)
        if (loading_dismiss_when_click) {
            setOnClickListener(this)
        }
    }

    // Looks up the cache first, then the state view, then this layout
    fun <T : View> getView(@IdRes resId: Int): T {
        var view: View? = views?.get(resId)
        if (view == null) {
            view = loadStateView?.findViewById(resId)
        }
        if (view == null) {
            view = findViewById(resId)
            // Only views found in this layout are cached; hits in the state view are looked up
            // again next time, and a missing id is stored as null and searched again on the next
            // call.
            views?.put(resId, view)
        }
        // The cast is unchecked, so a T that does not match the real view type fails only where
        // the result is used.
        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    fun hide() {
        visibility = GONE
    }

    fun setReloadListener(reloadCallback: () -> Unit) {
        this.reloadCallback = reloadCallback
    }

    /**
     * Each id is resolved through getView, so it can bind a view inside the state view as well as
     * one in this layout.
     */
    fun bindClickListeners(onClickListener: OnClickListener, @IdRes vararg viewIds: Int) {
        for (id in viewIds) {
            getView<View>(id).setOnClickListener(onClickListener)
        }
    }

    fun show() {
        visibility = VISIBLE
    }

    fun showEmptyState() {
        if (loadStateView == null) {
            hide()
        } else {
            // Removing all children first lets the state view be added again, because adding a
            // view that still has a parent throws.
            removeAllViews()
            addView(loadStateView)
            show()

            loadStateView?.findViewById<ImageView>(R.id.iv_state)
                ?.setImageResource(R.drawable.empty_net_change)
            loadStateView?.findViewById<TextView>(R.id.tv_state)
                ?.setText(context.getString(R.string.no_data))

            // The empty state uses a fixed image and text and hides the reload button, unlike
            // showError and showNoNet.
            loadStateView?.findViewById<TextView>(R.id.tv_load)?.visibility = GONE
            loadingView?.visibility = GONE
            loadingExitView?.visibility = GONE
            loadStateView?.visibility = VISIBLE
        }
    }

    fun showError() {
        if (loadStateView == null) {
            hide()
        } else {
            removeAllViews()
            addView(loadStateView)
            show()

            loadStateView?.findViewById<ImageView>(R.id.iv_state)
                ?.setImageResource(loading_error_resource)

            loadStateView?.findViewById<TextView>(R.id.tv_state)
                ?.setText(context.getString(loading_error_text_resource))
            // Reload stays visible here so the user can retry through reloadCallback.
            loadStateView?.findViewById<TextView>(R.id.tv_load)?.visibility = VISIBLE
            loadingView?.visibility = GONE
            loadingExitView?.visibility = GONE
            loadStateView?.visibility = VISIBLE
        }
    }

    /**
     * Only the loading view becomes a child; the other views are detached, so their visibility
     * changes take effect when they are next added.
     */
    fun showLoading() {
        if (loadingView == null) {
            hide()
        } else {
            removeAllViews()
            addView(loadingView)
            show()
            loadStateView?.visibility = GONE
            loadingExitView?.visibility = GONE
            loadingView?.visibility = VISIBLE
        }
    }

    /**
     * Same steps as showError, but with the no-network image and text.
     */
    fun showNoNet() {
        if (loadStateView == null) {
            hide()
        } else {
            removeAllViews()
            addView(loadStateView)
            show()

            loadStateView?.findViewById<ImageView>(R.id.iv_state)
                ?.setImageResource(loading_no_net_resource)
            loadStateView?.findViewById<TextView>(R.id.tv_state)
                ?.setText(context.getString(loading_no_net_text_resource))

            loadStateView?.findViewById<TextView>(R.id.tv_load)?.visibility = VISIBLE
            loadingView?.visibility = GONE
            loadingExitView?.visibility = GONE
            loadStateView?.visibility = VISIBLE
        }
    }
}
