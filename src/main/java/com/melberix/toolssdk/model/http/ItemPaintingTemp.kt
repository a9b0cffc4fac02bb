/*
 * Describes one painting template with its ordering, cover and sketch image URLs, and its styles.
 */
package com.melberix.toolssdk.model.http

data class ItemPaintingTemp(
    val draft_url: String?,
    val order: Int,
    val sketch_icon_url: String?,
    val sketch_url: String?,
    val styles: List<Style>,
    val tempalte_dynamic_cover_url: String?,
    val template_cover_url: String?,
    val template_id: Int,
    val template_name: String?
)
