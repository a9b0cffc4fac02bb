/*
 * Reports selection or removal of an item by its list position.
 */
package com.melberix.creativecenter.vcs.callback

interface ItemCallback {
    fun onItemSelected(position: Int)
    fun onItemRemoved(position: Int)
}
