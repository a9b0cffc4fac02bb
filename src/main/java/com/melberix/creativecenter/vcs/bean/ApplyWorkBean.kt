/*
 * Request body for applyWork, carrying the work and assistant ids as numbers under work_id and
 * assist_id.
 */
package com.melberix.creativecenter.vcs.bean

import com.google.gson.annotations.SerializedName

data class ApplyWorkBean(
    @SerializedName("work_id")
    val workId: Long,
    @SerializedName("assist_id")
    val assistId: Long
)
