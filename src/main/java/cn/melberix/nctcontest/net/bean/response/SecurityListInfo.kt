/*
 * Pairs a nullable domain list with an enabled flag that defaults to false.
 */
package cn.melberix.nctcontest.net.bean.response

data class SecurityListInfo(
    val enabled : Boolean = false,
    val domains : List<String>?
)
