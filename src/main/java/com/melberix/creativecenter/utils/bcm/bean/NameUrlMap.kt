/*
 * Data model pairing a name with a URL and an extension, with nullable fields.
 */
package com.melberix.creativecenter.utils.bcm.bean

data class NameUrlMap(
    val name: String?,
    val url: String?,
    val ext: String?
)
