/*
 * Response of generateMiaoCode, holding a token string that may be null.
 */
package com.melberix.creativecenter.vcs.bean

import com.google.gson.annotations.SerializedName

data class AssistCodeBean(
    @SerializedName("token")
    val token: String?
)
