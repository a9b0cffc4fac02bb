/*
 * Abstract base for item providers used with BaseViewHolder: a subclass gives a layout id through
 * f and binds items through a, while the other open hooks default to doing nothing or returning
 * false. k inflates a holder from f's layout. Two lazily created integer lists are exposed through
 * c and d.
 */
package com.chad.library.adapter.base.f

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * @Description itemProvider基类
 */
abstract class a<T> {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so first access must come from one thread, such as
     * the main thread.
     */
    private val e by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<Int>()
    }

    private val g by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<Int>()
    }

    val c: ArrayList<Int>
        get() = e

    val d: ArrayList<Int>
        get() = g

    lateinit var a: Context

    @LayoutRes
    abstract fun f(): Int

    open fun b(helper: BaseViewHolder, item: T, payloads: List<Any>) {

    }

    /**
     * 参考BaseVH处理生命周期
     */
    open fun m(holder: BaseViewHolder) {
        
    }

    /**
     * 参考BaseVH处理生命周期
     */
    open fun n(holder: BaseViewHolder) {

    }

    abstract fun a(helper: BaseViewHolder, item: T)

    open fun o(viewHolder: BaseViewHolder, viewType: Int) {

    }

    open fun k(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent.getItemView(f()))
    }

    open fun h(helper: BaseViewHolder, view: View, item: T, position: Int) {

    }

    open fun i(helper: BaseViewHolder, view: View, item: T, position: Int): Boolean {
        return false
    }

    open fun j(helper: BaseViewHolder, view: View, item: T, position: Int) {

    }

    open fun l(
        helper: BaseViewHolder,
        view: View,
        item: T,
        position: Int
    ): Boolean {
        return false
    }
}
