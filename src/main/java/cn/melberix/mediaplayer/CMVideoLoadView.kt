/*
 * A ConstraintLayout that holds up to three optional child views for the empty, error and loading
 * states, each inflated from a layout resource named in XML attributes. Each show method makes the
 * container visible and leaves only the matching child visible. If that child was never inflated,
 * the show method hides the whole container instead. Views found by id are cached in a sparse
 * array so that one click listener can be attached to several ids. Force-hide state removes all
 * children, and turning it off adds the stored state views back.
 */
package cn.melberix.mediaplayer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.collection.SparseArrayCompat
import androidx.constraintlayout.widget.ConstraintLayout
import cn.melberix.nctcontest.R

open class CMVideoLoadView : ConstraintLayout, View.OnClickListener {

    var loadingView: View? = null
    var errorView: View? = null
    var emptyView: View? = null
    var views: SparseArrayCompat<View>? = null

//    是否自动显示
    private var autoShow=true

    var onErrorViewShowListener: OnErrorViewShowListener? = null

    @LayoutRes
    var loadingLayoutId: Int = 0

    @LayoutRes
    var emptyLayoutId: Int = 0

    @LayoutRes
    var errorLayoutId: Int = 0

    private var forceHide: Boolean=false


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.CMVideoLoadView
        )
        // Attributes are read by index 0, 1 and 2 of the styleable array, so the attribute order
        // there decides which id lands in which field. A missing attribute gives 0, which means
        // that view is never created.
        emptyLayoutId = typedArray.getResourceId(0, 0);
        errorLayoutId = typedArray.getResourceId(1, 0);
        loadingLayoutId = typedArray.getResourceId(2, 0);
        typedArray.recycle();
        initViews(context)
    }

    /**
     * Each non-zero layout is inflated with this view as parent for its layout params but not
     * attached, then added explicitly. Because loading is added last, it draws above the error and
     * empty views.
     */
    private fun initViews(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        emptyLayoutId.takeIf { it != 0 }?.let {
            emptyView = layoutInflater.inflate(it, this, false)
            addView(emptyView)
        }
        errorLayoutId.takeIf { it != 0 }?.let {
            errorView = layoutInflater.inflate(it, this, false)
            addView(errorView)
        }
        loadingLayoutId.takeIf { it != 0 }?.let {
            loadingView = layoutInflater.inflate(it, this, false)
            addView(loadingView)
        }
        views = SparseArrayCompat()
        setOnClickListeners(this)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(@IdRes id: Int): T {
        var view: View? = views?.get(id)
        if (view == null) {
            view = findViewById(id)
            views?.let { it.put(id, view) }
        }
        return view as T
    }

    fun hideView() {
        visibility = View.GONE
    }

    fun setAutoShow(autoShow: Boolean) {
        this.autoShow = autoShow
    }

    fun setOnClickListeners(onClickListener: View.OnClickListener, @IdRes vararg viewIds: Int) {
        // Every id is resolved through getView, which fills the cache. An empty vararg attaches
        // nothing.
        viewIds.let { for (viewId in it) getView<View>(viewId).also { it.setOnClickListener (onClickListener)}}
    }

    fun showView() {
        visibility = View.VISIBLE
    }

    /**
     * Shows only the error child and then notifies the listener. Without an error view, the whole
     * container is hidden and the listener is not called.
     */
    fun showErrorView() {
        if (errorView == null) {
            hideView()
        } else {
            showView()
            loadingView?.visibility = View.GONE
            emptyView?.visibility = View.GONE
            errorView?.visibility = View.VISIBLE
            onErrorViewShowListener?.apply { this.onErrorShow() }
        }
    }

    fun showLoadingView() {
        // With autoShow off, a loading request always hides the container, even when a loading
        // view exists. The error and empty requests ignore this flag.
        if(!autoShow) {
            hideView()
            return
        }
        if (loadingView == null) {
            hideView()
        } else {
            showView()
            errorView?.visibility = View.GONE
            emptyView?.visibility = View.GONE
            loadingView?.visibility = View.VISIBLE
        }
    }

    fun showEmptyView() {
        if (emptyView == null) {
            hideView()
        } else {
            showView()
            errorView?.visibility = View.GONE
            loadingView?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // 点击事件不做处理
    }

    /**
     * onErrorShow fires each time showErrorView makes the error child visible.
     */
    interface OnErrorViewShowListener {
        fun onErrorShow()
        fun onErrorHide()
    }

    fun setForceHide(forceHide: Boolean) {
        this.forceHide = forceHide
    }

    /**
     * Passing true detaches every child. Passing false appends the stored empty, loading and error
     * views in that order, so loading then draws under error. A view that already has a parent is
     * left where it is, because it cannot be added again.
     */
    fun setForceHideState(forceHide:Boolean){
        if (forceHide){
            if(childCount!=0) removeAllViews()
        }else{
            emptyView?.let { if (it.parent == null) addView(it) }
            loadingView?.let { if (it.parent == null) addView(it) }
            errorView?.let { if (it.parent == null) addView(it) }
        }
    }


}
