/*
 * Bundles a selection flag, an optional action listener and a callback; none of the members shown
 * changes the flag after construction.
 */
package com.melberix.creativecenter.viewmodel

import com.melberix.creativecenter.ui.ActorActionListener

class SelectionState(
    private var selected: Boolean,
    val itemInfo: ActorActionListener?,
    val callBack: ActionCallback
) {
    fun isSelected() = selected

    interface ActionCallback {
        fun onAction()
    }

}
