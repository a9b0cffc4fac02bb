/*
 * A single-layout adapter: one delegate, registered in init, uses layoutId and sends every bind to
 * the abstract convert.
 */
package com.lanreza.commonui.easyadapter

abstract class EasyAdapter<T>(data: List<T?>, protected val layoutId: Int): MultiItemTypeAdapter<T>(data) {
    init {
        addItemDelegate(object : ItemDelegate<T> {
            override fun getLayoutId() = this@EasyAdapter.layoutId

            override fun convert(holder: ViewHolder, item: T?, position: Int) {
                this@EasyAdapter.convert(holder, item, position)
            }

            // Returns true for every item, so this one delegate handles each position.
            override fun isForViewType(item: T?, position: Int) = true
        })
    }
    protected abstract fun convert(holder: ViewHolder, item: T?, position: Int)
}
