/*
 * Inflates a layout using this ViewGroup's context and layout params, without attaching it.
 */
package com.chad.library.adapter.base.g

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
