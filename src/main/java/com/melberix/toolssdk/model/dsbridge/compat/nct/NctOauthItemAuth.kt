/*
 * Auth part of an OAuth reply; has_password is kept as a string.
 */
package com.melberix.toolssdk.model.dsbridge.compat.nct

data class NctOauthItemAuth(
    val token:String?,
    val phone_number:String?,
    val has_password:String?,
    val email:String?
)
