/*
 * Bundles a paper submission for Gson: paper and package ids, answer time and a list of
 * per-question answer details.
 */
package cn.melberix.nctcontest.net.bean.request

import com.google.gson.annotations.SerializedName

data class SubmitTestPaperRequest(
    @SerializedName("answerTime")
    val answerTime: Int,
    @SerializedName("packageId")
    val packageId: Int,
    @SerializedName("paperId")
    val paperId: Int,
    @SerializedName("testPaperAnswerDetailList")
    val testPaperAnswerDetailList: List<TestPaperAnswerDetail>
)
