/*
 * Request body that pairs a contest id with a user id.
 */
package cn.melberix.nctcontest.http.bean

data class CommonContestRequest(
    val contestId: Long,
    val userId: Long
)
