/*
 * Wraps a subclass's content view in a LoadLayout that switches between loading, content and
 * failed states, optionally placing the content inside a header container first. onCreateView
 * inflates the shell, runs initViews, sets up the layout, then calls onLoadViewCreated; initData
 * runs during that setup. A retry on the failed page shows loading and calls loadData again.
 */
package com.melberix.base.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melberix.base.R
import com.melberix.base.ui.HeaderViewContainer
import com.melberix.base.ui.header.HeaderContainerHolder
import com.melberix.base.ui.loadlayout.LoadLayout
import com.melberix.net.base.BaseViewModel

/**
 *@category 主要用来提供基础的显示loading/error页面功能
 */
abstract class BaseLoadingFragment<VM : BaseViewModel> : BaseFragment<VM>() {

    private var rootView: View? = null

    private var loadLayout: LoadLayout? = null

    private var headerDecorator: HeaderContainerHolder? = null
    private var headerContainer: HeaderViewContainer? = null

    open fun hasHeader(): Boolean {
        return false
    }

    /**
     * Called twice during setup (the null check, then the use), so returning a fresh view on each
     * call means the checked view is not the one shown.
     */
    abstract fun getContentView(): View?

    open fun initViews() {}

    open fun onLoadViewCreated() {}

    protected abstract fun loadData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so layout params from the root XML element are not applied.
        rootView = inflater.inflate(R.layout.base_load_fragment, null)
        initViews()
        // Consume all touches so they don't reach views underneath
        rootView?.setOnTouchListener { _, _ -> true }
        setupLoadLayout(rootView, container, savedInstanceState)
        onLoadViewCreated()
        return rootView
    }

    private fun setupLoadLayout(rootView: View?, container: ViewGroup?, savedInstanceState: Bundle?) {
        loadLayout = rootView?.findViewById<View>(R.id.content_view) as LoadLayout
        // State 1 is the same state showLoading sets, so the page starts out loading until
        // showContent or showLoadFailed is called.
        loadLayout?.setLayoutState(1)
        if (getContentView() == null) {
            throw RuntimeException("请设置布局文件")
        }
        if (hasHeader()) {
            headerDecorator = HeaderContainerHolder()
            headerContainer = HeaderViewContainer(hostContext!!)
            headerContainer?.setContentView(getContentView()!!)
            headerDecorator?.setHeaderViewContainer(headerContainer!!)
            loadLayout?.setContentView(headerContainer)
            initData(savedInstanceState)
        } else {
            loadLayout?.setContentView(getContentView())
            initData(savedInstanceState)
        }
        // Retry switches back to loading before reloading.
        loadLayout?.setLoadFailedRetryListener {
            showLoading()
            loadData()
        }
    }

    fun showLoading() {
        loadLayout!!.setLayoutState(1)
    }

    /** The page's own content, once loadData has it (state 2). */
    fun showContent() {
        loadLayout!!.setLayoutState(2)
    }

    /** Load failed (state 3): the failed page, or the no-network page when offline; both retry. */
    fun showLoadFailed() {
        loadLayout!!.setLayoutState(3)
    }
}
