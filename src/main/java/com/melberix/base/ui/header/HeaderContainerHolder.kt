/*
 * Keeps one nullable HeaderViewContainer reference, replaced on each call to
 * setHeaderViewContainer.
 */
package com.melberix.base.ui.header

import com.melberix.base.ui.HeaderViewContainer

class HeaderContainerHolder {

    private var headerViewContainer: HeaderViewContainer? = null

    fun setHeaderViewContainer(headerViewContainer: HeaderViewContainer) {
        this.headerViewContainer = headerViewContainer
    }

}
