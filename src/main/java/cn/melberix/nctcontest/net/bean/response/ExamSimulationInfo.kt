/*
 * Gson-mapped simulation package holding the exam type, the package id and name, and its paper
 * list; any field may be null if it is missing from the JSON.
 */
package cn.melberix.nctcontest.net.bean.response

import com.google.gson.annotations.SerializedName

data class ExamSimulationInfo(
    @SerializedName("examinationType")
    val examinationType: Int?,
    @SerializedName("packageId")
    var packageId: Int?,
    @SerializedName("packageName")
    var packageName: String?,
    @SerializedName("packagePaperList")
    var packagePaperList: List<ExamSimulationPaper>?
)
