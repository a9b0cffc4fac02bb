/*
 * Carries a password-reset request in which account, userMobile and captchaType are required, and
 * the captcha code, ID code and encrypted mobile default to null.
 */
package cn.melberix.nctcontest.net.bean.request

data class ForgetPwdByPhoneRequest(
    val account: String,
    val captchaCode: String? = null,  // 验证码
    val captchaType: Int,  // 验证码消息类型
    val userIdCode: String? = null,  // 用户身份证号
    val userMobile: String,  // 用户手机号
    val userMobileCiphertext: String? = null  // 用户加密手机号
)
