package cn.melberix.nctcontest.net.bean.request

/**
 * 重置密码请求实体
 */
data class ResetPasswordRequest(
    val account: String,
    val userPassword: String,
)
