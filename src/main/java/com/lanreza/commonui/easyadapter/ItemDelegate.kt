/*
 * Contract for one item type: it supplies a layout, claims matching items, and binds them into a
 * holder.
 */
package com.lanreza.commonui.easyadapter

/**
 * 条目代理
 */
interface ItemDelegate<T> {
    /**
     * 布局id
     */
    fun getLayoutId(): Int

    /**
     * 是否处理该条目布局类型
     */
    fun isForViewType(item: T?, position: Int): Boolean

    fun convert(holder: ViewHolder, item: T?, position: Int)
}
