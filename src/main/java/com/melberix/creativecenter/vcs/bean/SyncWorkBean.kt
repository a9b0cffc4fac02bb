/*
 * Request body for syncWork, where id goes out as help_id. bcm_version defaults to the product
 * name read at construction, and AssistRepository.syncWork relies on that default.
 */
package com.melberix.creativecenter.vcs.bean

import com.melberix.creativecenter.CreativeCenterUtils
import com.google.gson.annotations.SerializedName

data class SyncWorkBean(
    @SerializedName("help_id")
    val id: Long,
    @SerializedName("work_id")
    val workId: Long,
    @SerializedName("work_url")
    val workUrl: String,
    @SerializedName("bcm_version")
    val bcmVersion: String = CreativeCenterUtils.getInstance().getProductName()
)
