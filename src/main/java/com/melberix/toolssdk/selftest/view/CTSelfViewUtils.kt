/*
 * Builds the text row views for the self-test list and supplies a generic diff callback for list
 * adapters.
 */
package com.melberix.toolssdk.selftest.view

import android.annotation.SuppressLint
import android.content.Context
import com.melberix.toolssdk.R
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil

object CTSelfViewUtils{


    /**
     * Public entry to the private createTextView; callers pass the object itself.
     */
    fun createView(utils: CTSelfViewUtils, context: Context): View {
        return utils.createTextView(context)
    }

    private fun createTextView(context: Context): View {
        return TextView(context).apply {
            // The adapter finds the title by this id. The padding values are in pixels.
            id = R.id.ct_self_test_item_title
            setPadding(15, 15, 15, 15)
            setBackgroundResource(R.drawable.item_ripple_drawable)
        }
    }


    /**
     * Item identity uses the given lambda, which defaults to equals. Contents compare by toString,
     * so two strings "a" and "a" match on both checks.
     */
    class ItemDiffCallback<Item : Any>(private val areSameItems: (Item, Item) -> Boolean = { item1: Item, item2: Item -> item1 == item2 }) :
        DiffUtil.ItemCallback<Item>() {

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem.toString() == newItem.toString()
        }

        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return areSameItems(oldItem, newItem)
        }
    }


}
