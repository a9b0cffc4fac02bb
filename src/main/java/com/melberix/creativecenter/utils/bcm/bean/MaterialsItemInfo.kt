/*
 * Data model of a named, tagged group of materials and the tools they apply to, with nullable
 * fields.
 */
package com.melberix.creativecenter.utils.bcm.bean

data class MaterialsItemInfo(
    val createdAt: String?,
    val materialList: List<Material>?,
    val name: String?,
    val tags: List<String>?,
    val toolsAppliedTo: List<String>?
)
