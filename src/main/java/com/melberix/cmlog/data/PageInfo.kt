/*
 * Mutable record of a page visit, whose duration defaults to zero.
 */
package com.melberix.cmlog.data

data class PageInfo(
    var pageReference: String,
    var pageReferenceName: String,
    var startTime: Long,
    var duration: Long? = 0L
)
