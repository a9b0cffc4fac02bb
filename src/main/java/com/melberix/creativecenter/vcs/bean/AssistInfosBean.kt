/*
 * Response of getAssistList, with the assistant list, a help_status code, a token and an apply id.
 * The list and the string fields are nullable.
 */
package com.melberix.creativecenter.vcs.bean

import com.google.gson.annotations.SerializedName

data class AssistInfosBean(
    @SerializedName("assistant_info_list")
    val assistantInfoList: List<AssistantInfoBean>?,
    @SerializedName("help_status")
    val helpStatus: Int,
    @SerializedName("token")
    val token: String?,
    @SerializedName("apply_id")
    val applyId: String?
)
