/*
 * Pairs a captcha code and mobile number with an integer captchaType.
 */
package cn.melberix.nctcontest.net.bean.request

data class ValidateSmsCodeRequest(
    val captchaCode: String, // 验证码
    val captchaType: Int,
    val userMobile: String // 电话号码
)
