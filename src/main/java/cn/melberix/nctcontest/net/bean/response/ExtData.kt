/*
 * Extra status pair passed to NctBaseResponse; both strings may be null.
 */
package cn.melberix.nctcontest.net.bean.response

data class ExtData(
    val msgCode: String?,
    val msg_status: String?
)
