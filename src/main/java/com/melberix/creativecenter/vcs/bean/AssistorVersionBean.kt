/*
 * Pairs an assistant id with its upload version; uploadVersion is var, so it can be changed after
 * creation.
 */
package com.melberix.creativecenter.vcs.bean

import com.google.gson.annotations.SerializedName

data class AssistorVersionBean(
    @SerializedName("id")
    val id: String,
    @SerializedName("upload_version")
    var uploadVersion: Int
)
