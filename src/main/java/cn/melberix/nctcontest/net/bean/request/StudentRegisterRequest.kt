/*
 * Holds registration details: id code, id type, mobile, password and real name must be given.
 */
package cn.melberix.nctcontest.net.bean.request

/**
 * Callers may omit the other fields: studentFrom defaults to 104, userMobilePrefix to "+86", and
 * the rest to null.
 */
data class StudentRegisterRequest(
        val channelCode: String? = null,
        val refereeBy: Int? = null,
        val studentFrom: Int = 104,
        val userBirthday: String? = null,
        val userIdCode: String,
        val userIdType: Int,
        val userMobile: String,
        val userMobilePrefix: String = "+86",
        val userPassword: String,
        val userRealname: String
)
