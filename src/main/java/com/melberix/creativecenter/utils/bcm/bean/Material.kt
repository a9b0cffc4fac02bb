/*
 * Data model of one material, with nullable fields for its URLs and name/URL entries.
 */
package com.melberix.creativecenter.utils.bcm.bean

data class Material(
    val name: String?,
    val nameUrlMap: List<NameUrlMap>?,
    val ranking: Int?,
    val type: String?,
    val urls: List<String>?
)
