/*
 * Gson reads url and version from matching JSON keys into this entry.
 */
package com.melberix.toolssdk.model.http

import com.google.gson.annotations.SerializedName

data class IntlToolsEntry(
    @SerializedName("url")
    val url: String,
    @SerializedName("version")
    val version: String
)
