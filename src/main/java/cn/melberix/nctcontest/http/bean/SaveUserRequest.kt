/*
 * Holds phone number, user id, avatar string and user name; no field is nullable.
 */
package cn.melberix.nctcontest.http.bean

data class SaveUserRequest(
    val phoneNumber: String,
    val userId: Long,
    val avatar: String,
    val userName: String,
)
