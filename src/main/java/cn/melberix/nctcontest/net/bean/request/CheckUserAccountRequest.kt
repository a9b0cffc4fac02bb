/*
 * Holds an account-check payload in which only the account must be supplied, since every other
 * field has a default.
 */
package cn.melberix.nctcontest.net.bean.request

/**
 * loginType defaults to 101, while userId, userPassword and userType default to null.
 */
data class CheckUserAccountRequest(
    val account: String,                  // 账号（身份证号）
    val clientId: String = "YOUR_CLIENT_ID",   // ID
    val clientSecret: String = "YOUR_CLIENT_SECRET",  // 秘钥
    val grantType: String = "password",  // 密码类型 （密码）
    val loginType: Int? = 101,          // 登录类型
    val userId: Long? = null,             // 用户ID
    val userPassword: String? = null,     // 用户密码
    val userType: Int? = null,            // 用户类型
)
