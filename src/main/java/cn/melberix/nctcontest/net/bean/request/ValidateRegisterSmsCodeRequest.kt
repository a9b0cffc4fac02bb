/*
 * Holds a captcha code and a mobile number to check together.
 */
package cn.melberix.nctcontest.net.bean.request

data class ValidateRegisterSmsCodeRequest(
    val captchaCode: String,
    val userMobile: String
)
