/*
 * Holds a nullable string-to-string map, a submit version and a last question id.
 */
package cn.melberix.nctcontest.http.bean

import java.util.HashMap

data class AnswerCache(
    val qaMap: HashMap<String, String>?,
    val submitVersion: Long,
    val userLastQuestionId: Long,
)
