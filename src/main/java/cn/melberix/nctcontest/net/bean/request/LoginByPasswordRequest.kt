package cn.melberix.nctcontest.net.bean.request

/**
 * 通过账号、密码登录的请求实体
 */
data class LoginByPasswordRequest(
    val account: String,
    val userPassword: String,
    val clientId: String,
    val clientSecret: String,
    val grantType: String,
    val loginType: Int,
    val isAppLogin: Boolean = true,
)
