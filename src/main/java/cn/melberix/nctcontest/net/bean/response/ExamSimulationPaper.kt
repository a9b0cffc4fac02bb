/*
 * Holds one simulation paper mapped by Gson from JSON; each nullable field stays null when its key
 * is absent.
 */
package cn.melberix.nctcontest.net.bean.response

import com.google.gson.annotations.SerializedName

data class ExamSimulationPaper(
    @SerializedName("paperId") val paperId: Int?,
    @SerializedName("paperName") var paperName: String?,
    @SerializedName("studentRecordId") val studentRecordId: Int?,
    @SerializedName("submitTime") val submitTime: String?
)
