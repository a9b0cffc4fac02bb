/*
 * Holds identity details: ID code, numeric ID type, real name and mobile.
 */
package cn.melberix.nctcontest.net.bean.request

data class ValidateUserIdCodeRequest(
    val userIdCode: String,
    val userIdType: Int,
    val userRealname: String,
    val userMobile: String
)
