/*
 * Carries the package list, cover and jump URL; Gson fills each by its SerializedName key, null if
 * absent.
 */
package cn.melberix.nctcontest.net.bean.response

import com.google.gson.annotations.SerializedName

data class ExamSimulationResponseData(
    @SerializedName("packageList")  val packageList: List<ExamSimulationInfo>?,
    @SerializedName("projectCover")  val projectCover: String?,
    @SerializedName("appPackageJumpUrl") var  appPackageJumpUrl : String?
)
