/*
 * Stores, per view, whether the loaded work succeeded; the flag starts false and changes only when
 * a subclass calls setLoadSucceed, as WoodWebView does once the page reports loaded.
 */
package com.melberix.toolssdk.cpp.view

import android.content.Context
import android.util.AttributeSet

abstract class CppWebViewWork : CppWebViewCallHandler {

    /* 作品是否加载成功 */
    private var loadSucceed = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun isLoadSucceed(): Boolean {
        return loadSucceed
    }

    override fun setLoadSucceed(loadSucceed: Boolean) {
        this.loadSucceed = loadSucceed
    }

}
