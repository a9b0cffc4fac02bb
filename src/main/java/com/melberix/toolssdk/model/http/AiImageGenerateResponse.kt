/*
 * One page of painting template items with its paging counts.
 */
package com.melberix.toolssdk.model.http

data class AiImageGenerateResponse(
    val items: List<ItemPaintingTemp>,
    val limit: Int,
    val offset: Int,
    val total: Int
)
