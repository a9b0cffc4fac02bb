/*
 * Requests paper questions by package and paper id; @SerializedName fixes their JSON keys, and
 * both default to zero.
 */
package cn.melberix.nctcontest.net.bean.request

import com.google.gson.annotations.SerializedName

data class FindStudPaperQuestionV2Request(
    @SerializedName("packageId")
    val packageId: Int = 0,
    @SerializedName("paperId")
    val paperId: Int = 0
)
