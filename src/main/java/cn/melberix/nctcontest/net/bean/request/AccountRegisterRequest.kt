/*
 * Carries the details submitted to register a new user account; every field must be supplied
 * because none has a default.
 */
package cn.melberix.nctcontest.net.bean.request

data class AccountRegisterRequest(
    val channelCode: String,
    val refereeBy: Int,
    val userBirthday: String,
    val userIdCode: String,
    val userIdType: Int,
    val userMobile: String,
    val userMobilePrefix: String,
    val userPassword: String,
    val userRealname: String
)
