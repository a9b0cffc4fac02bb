/*
 * Response envelope: status code, success flag, message, trace id and a nullable HttpInfoBean
 * payload.
 */
package cn.melberix.nctcontest.net.bean.response

data class HttpInfoBodyBean(
    val code: Int?,
    val success: Boolean?,
    val msg: String = "",
    val traceId: String = "",
    val data: HttpInfoBean?
)
