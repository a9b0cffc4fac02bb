package cn.melberix.nctcontest.net.bean.request

/**
 * 注册发送短信验证码请求实体
 */
data class RegisterSmsCodeRequest(
    val userMobile: String,
)
