/*
 * Shows a list of strings as clickable text rows, diffed by ItemDiffCallback with default
 * equality.
 */
package com.melberix.toolssdk.selftest.view

import android.content.Context
import com.melberix.toolssdk.R
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class CTSelfViewAdapter : ListAdapter<String, RecyclerView.ViewHolder>(CTSelfViewUtils.ItemDiffCallback()) {

    /**
     * Must be assigned before the first row is created, or the lateinit access throws.
     */
    lateinit var context: Context
    var clickListener: View.OnClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = CTSelfViewUtils.createView(CTSelfViewUtils, context)

        return object : RecyclerView.ViewHolder(view) {}
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Looks up the title id set in CTSelfViewUtils; a row without it is left unbound.
        val textView: TextView? = holder.itemView.findViewById(R.id.ct_self_test_item_title)

        textView?.run {
            // All rows share this one listener; a null listener leaves rows without a click
            // handler.
            val clickListener = clickListener
            text = getItem(position)
            setOnClickListener(clickListener)
        }

    }

}
