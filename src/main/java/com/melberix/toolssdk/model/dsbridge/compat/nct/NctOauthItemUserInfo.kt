/*
 * User profile from the OAuth reply; every value, including id, sex and birthday, is a nullable
 * string.
 */
package com.melberix.toolssdk.model.dsbridge.compat.nct

data class NctOauthItemUserInfo(
    val id: String?,
    val nickname: String?,
    val avatar_url: String?,
    val fullname: String?,
    val birthday: String?,
    val description: String?,
    val grade: String?,
    val grade_desc: String?,
    val qq: String?,
    val sex: String?
)
