/*
 * Pairs the auth part with the user profile; either may be null.
 */
package com.melberix.toolssdk.model.dsbridge.compat.nct

data class NctOauthResponse(
    val auth: NctOauthItemAuth?,
    val user_info: NctOauthItemUserInfo?
)
