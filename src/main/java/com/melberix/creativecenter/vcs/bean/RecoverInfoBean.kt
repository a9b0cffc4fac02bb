/*
 * Response of getBackWork, giving the version string and URL of the work to restore; either may be
 * null.
 */
package com.melberix.creativecenter.vcs.bean

import com.google.gson.annotations.SerializedName

data class RecoverInfoBean(
    @SerializedName("bcm_version")
    val bcmVersion: String?,
    @SerializedName("work_url")
    val workUrl: String?
)
