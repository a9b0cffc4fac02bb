/*
 * Holds id, name, perview and work_url, plus two Long fields named create_time and update_time.
 */
package cn.melberix.nctcontest.http.bean

data class QueryBcmUrlResponse(
    val id: Long,
    val name: String,
    val perview: String,
    val create_time: Long,
    val update_time: Long,
    val work_url: String
)
