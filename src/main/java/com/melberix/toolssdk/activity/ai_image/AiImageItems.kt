package com.melberix.toolssdk.activity.ai_image

import com.melberix.toolssdk.model.http.Style

/**
 * One template of the AI canvas's template list: its pictures (cover, animated cover, sketch icon,
 * the draft and sketch drawn onto the canvas), its styles and id. Checked and selected are the one
 * flag the list and the canvas read under two names.
 */
class AiImageModeItem(
    private val title: String?,
    private var selected: Boolean,
    private val coverUrl: String?,
    private val gifUrl: String?,
    private val shadowUrl: String?,
    private val draftUrl: String?,
    private val sketchUrl: String?,
    private val styles: List<Style>?,
    private val templateId: Int?,
) {
    fun getTitle() = title
    fun getCoverUrl() = coverUrl
    fun getGifUrl() = gifUrl
    fun getShadowUrl() = shadowUrl
    fun getDraftUrl() = draftUrl
    fun getSketchUrl() = sketchUrl
    fun getStyles() = styles
    fun getTemplateId() = templateId
    fun isSelected() = selected
    fun setSelected(selected: Boolean) { this.selected = selected }
    fun isChecked() = selected
    fun setChecked(checked: Boolean) { selected = checked }
}

/** A tool of the canvas's tool column: label 1 is a tool (pen, eraser) with its icon, 2 a colour. */
class DrawToolItem(
    private val label: Int,
    private val imageRes: Int? = null,
    private val color: Int? = null,
    private var isSelected: Boolean = false,
) {
    fun getType() = label
    fun getIconRes() = imageRes
    fun getColor() = color
    fun getDrawColor() = color ?: 0
    fun isSelected() = isSelected
    fun setSelected(selected: Boolean) { isSelected = selected }
    fun setChecked(checked: Boolean) { isSelected = checked }
}

/** The style list's name for a style. */
typealias AiImageStyleItem = StyleItem
