/*
 * Holds a captcha type and mobile number, plus an account that defaults to null.
 */
package cn.melberix.nctcontest.net.bean.request

data class SmsCodeRequest(
        val captchaType: Int,
        val userMobile: String,
        val account: String? = null
)
