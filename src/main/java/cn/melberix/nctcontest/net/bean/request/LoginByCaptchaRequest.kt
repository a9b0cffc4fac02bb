/*
 * Captcha login payload; isAppLogin defaults to true, so callers supply every other field
 * explicitly.
 */
package cn.melberix.nctcontest.net.bean.request

data class LoginByCaptchaRequest(
    val userMobile: String,
    val captchaCode: String,
    val captchaType: Int,
    val clientId: String,
    val clientSecret: String,
    val grantType: String,
    val loginType: Int,
    val isAppLogin: Boolean = true

)
