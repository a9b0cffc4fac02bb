/*
 * Pairs a work id with a list of assistant id and upload version entries, such as those built by
 * toAssistorVersionBean.
 */
package com.melberix.creativecenter.vcs.bean

import com.google.gson.annotations.SerializedName

data class WorkVersionBean(
    @SerializedName("assist_work_list")
    val assistWorkList: ArrayList<AssistorVersionBean>,
    @SerializedName("work_id")
    val workId: String
)
