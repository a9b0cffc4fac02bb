package com.melberix.base.bindadapter

/**
 *@category 常用的BindingAdapter属性预留
 */

@Suppress("unused")
class BindingAdapters {
}
