/*
 * Security policy holding a deny list and an allow list, both non-null.
 */
package cn.melberix.nctcontest.net.bean.response

data class HttpSecurityBean(
    val deny: SecurityListInfo,
    val allow: SecurityListInfo,
)
