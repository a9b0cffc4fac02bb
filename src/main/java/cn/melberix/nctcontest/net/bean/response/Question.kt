/*
 * Holds the answer state shared by question types, and decides whether a question counts as
 * answered and what answer text it reports. getRealAnswer checks isAnswered first, and for a drag
 * question it rebuilds userAnswer from userAnswerJson before returning it.
 */
package cn.melberix.nctcontest.net.bean.response

import android.text.TextUtils
import cn.melberix.nctcontest.utils.CommonUtils

open class Question(
    val questionId: Int?,
    val questionScore: Int?,
    val serialNum: Int?,
    val questionType: Int?,
    var userAnswer: String? = null,
    var isComplete: Boolean?=false,
    var userAnswerJson:MutableList<String> = arrayListOf(),
    var tag: String? = null
) {

    /**
     * Returns an empty string when unanswered. For a drag question it joins the entries with
     * commas, so [a, "", c] gives a,,c, and it overwrites userAnswer with that text.
     */
    fun getRealAnswer(): String? {
        if (!isAnswered)
            return ""
        if (this is DragQuestion){
            val answer = StringBuilder().apply {
                var i = 0
                while (i<userAnswerJson.size-1){
                    append(userAnswerJson[i++]+",")
                }
                // the last entry has no trailing comma; an empty list leaves the answer empty
                runCatching {
                    append(userAnswerJson[userAnswerJson.size-1])
                }
            }.toString()
            userAnswer=answer
        }
        return userAnswer
    }
    /**
     * A true isComplete wins. A drag question counts once any entry is non-empty, and other types
     * go by userAnswer.
     */
    open val isAnswered: Boolean
        get() {
            if(isComplete == true) return true
            if (this is DragQuestion) {
                return userAnswerJson.map { TextUtils.isEmpty(it) }.contains(false)
            }
            return CommonUtils.isNotEmpty(userAnswer)
        }
}
