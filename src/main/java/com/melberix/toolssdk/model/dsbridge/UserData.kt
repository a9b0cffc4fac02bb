/*
 * Holds a nullable token; userId defaults to -1, username to null.
 */
package com.melberix.toolssdk.model.dsbridge

data class UserData(
    var token: String?,
    var userId: Long = -1L,
    var username: String? = null
)
