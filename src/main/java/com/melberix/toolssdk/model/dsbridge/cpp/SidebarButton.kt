/*
 * Describes a sidebar button by its icon and id, with an optional title.
 */
package com.melberix.toolssdk.model.dsbridge.cpp

data class SidebarButton(
    val icon: String,
    val id: String,
    val title: String? = null
)
