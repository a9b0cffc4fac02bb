/*
 * Single regex check entry; every field defaults to null when absent.
 */
package com.melberix.toolssdk.model.dsbridge.python

data class RegExpResultItem(
    val intent: String? = null,
    val tips: String? = null,
    val result: String? = null,
    val regExp: String? = null,
)
