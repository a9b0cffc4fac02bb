/*
 * Mobile verification result: a nullable status flag and the verification URL.
 */
package cn.melberix.nctcontest.net.bean.response

data class MobileVerifyData(
    val status: Boolean?,
    val verifyUrl: String?
)
