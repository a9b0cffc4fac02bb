/*
 * Describes one question's answer for Gson; only questionId and questionType must be given, while
 * the three answer strings default to null and are var, so they can be set after construction.
 */
package cn.melberix.nctcontest.net.bean.request

import com.google.gson.annotations.SerializedName

data class TestPaperAnswerDetail(

    @SerializedName("questionChoiceList")
    var questionChoiceList: String? = null,

    @SerializedName("questionCreativeWork")
    var questionCreativeWork: String? = null,

    @SerializedName("questionFillList")
    var questionFillList: String? = null,

    @SerializedName("questionId")
    val questionId: Int,
    @SerializedName("questionType")
    val questionType: Int,
)
