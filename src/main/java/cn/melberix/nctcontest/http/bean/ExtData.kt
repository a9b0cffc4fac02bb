/*
 * Holds three String properties and is used as the extData field of each response envelope.
 */
package cn.melberix.nctcontest.http.bean

data class ExtData(
    val additionalProp1: String,
    val additionalProp2: String,
    val additionalProp3: String
)
