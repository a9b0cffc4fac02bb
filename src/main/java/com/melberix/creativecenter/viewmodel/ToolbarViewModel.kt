/*
 * Groups data-binding observable booleans for a toolbar's display and interaction states, plus a
 * plain selected index that does not notify bindings.
 */
package com.melberix.creativecenter.viewmodel

import androidx.databinding.ObservableField

class ToolbarViewModel {
    /**
     * Defaults: showing, visible, enabled, clickable and interactive start true, and the rest
     * start false.
     */
    val showing = ObservableField<Boolean>(true)
    val loading = ObservableField<Boolean>(false)
    val error = ObservableField<Boolean>(false)
    val empty = ObservableField<Boolean>(false)
    val refreshing = ObservableField<Boolean>(false)
    val visible = ObservableField<Boolean>(true)
    val enabled = ObservableField<Boolean>(true)
    val clickable = ObservableField<Boolean>(true)
    val checked = ObservableField<Boolean>(false)
    val interactive = ObservableField<Boolean>(true)
    var selectedIndex = 0

    /**
     * The states the full-screen stage bars bind to; enabled, visible and checked are the fields
     * above.
     */
    val lockedState = ObservableField<Boolean>(false)
    val openState = ObservableField<Boolean>(false)
    val hoverState = ObservableField<Boolean>(false)
    val selectedState = ObservableField<Boolean>(false)
    val mutedState = ObservableField<Boolean>(false)
    val playingState = ObservableField<Boolean>(false)
    val editingState = ObservableField<Boolean>(false)
    /**
     * These three getters return the same ObservableField instances as enabled, visible and
     * checked, so setting a value under either name updates the same bindings.
     */
    val enabledState: ObservableField<Boolean> get() = enabled
    val visibleState: ObservableField<Boolean> get() = visible
    val checkedState: ObservableField<Boolean> get() = checked

    companion object {

    }


}
