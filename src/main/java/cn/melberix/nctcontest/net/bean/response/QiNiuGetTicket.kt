/*
 * Pairs a ticket string with an expiry value that defaults to 0 in Kotlin calls.
 */
package cn.melberix.nctcontest.net.bean.response

class QiNiuGetTicket (
    val expires: Int?=0,
    val ticket: String
)
