/*
 * Wraps an inflated item view and caches child lookups by id, so repeated binds skip findViewById;
 * setText returns the holder so calls can be chained.
 */
package com.lanreza.commonui.easyadapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class ViewHolder(val convertView: View) : RecyclerView.ViewHolder(convertView) {
    private val views: SparseArray<View> = SparseArray()

    /**
     * The first lookup for an id searches the view tree and stores the result. A missing id stores
     * null, so it is searched again each time. The cast is unchecked, so a wrong T only fails
     * where the result is used.
     */
    fun <T : View> getView(id: Int): T {
        var view = views[id]
        if (view == null) {
            view = convertView.findViewById(id)
            views.put(id, view)
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    fun setText(id: Int, text: CharSequence): ViewHolder {
        val tv = getView<TextView>(id)
        tv.text = text
        return this
    }

    companion object {
        /**
         * Passing attachToRoot false applies the parent's layout params but leaves attaching the
         * view to RecyclerView.
         */
        fun create(context: Context, parent: ViewGroup, layoutId: Int) = wrap(
            LayoutInflater.from(context).inflate(layoutId, parent, false)
        )

        fun wrap(itemView: View) = ViewHolder(itemView)
    }
}
