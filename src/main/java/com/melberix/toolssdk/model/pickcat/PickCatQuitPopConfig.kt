package com.melberix.toolssdk.model.pickcat

/**
 * What the block-code page's quit menu offers, as the page sets it: the save entry (showDeleteButton),
 * the publish state (showPublish), and the backpack and history entries (showEditButton). The menu
 * reads them under its own names.
 */
data class PickCatQuitPopConfig(
    val showPublish: Boolean,
    val isLandscape: Boolean,
    val showDeleteButton: Boolean,
    val showEditButton: Boolean,
) {
    val showPublishButton get() = showDeleteButton
    val isPublished get() = showPublish
    val showBackpack get() = showEditButton
    val showHistory get() = showEditButton
}
