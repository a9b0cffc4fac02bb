package com.melberix.base.common

import android.util.SparseArray
import androidx.lifecycle.ViewModel

/**
 * layoutId: 页面布局id
 * sourceType: 页面类型
 * params: 页面所携带的参数
 * viewModel: 页面间共享的viewModel
 */

class PageParams(
    val layoutId: Int = 0,
    val sourceType: Int = 0,
    val viewModel: ViewModel? = null
) {
    val params = SparseArray<Any>()

    /**
     * A key already holding a value keeps it; returns this so calls can be chained.
     */
    fun putIfAbsent(key: Int, any: Any): PageParams {
        if (params.get(key) == null) {
            params.put(key, any)
        }
        return this
    }
}

/** The page settings under the other name some pages use. */
typealias DataBindConfig = PageParams
