/*
 * Phone ticket reply: a non-null ticket string and its integer expires value.
 */
package cn.melberix.nctcontest.net.bean.response

data class PhoneTicketResponse(val expires: Int, val ticket: String)
