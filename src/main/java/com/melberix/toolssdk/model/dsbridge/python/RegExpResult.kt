/*
 * Aggregate outcome of regex checks; totalMatchResult defaults to false, others null.
 */
package com.melberix.toolssdk.model.dsbridge.python

data class RegExpResult(
    val totalMatchResult:Boolean = false,
    val matchResult: String? = null,
    val codeSnapshot: String? = null,
    val regExpResultList: List<RegExpResultItem>? = null,
)
