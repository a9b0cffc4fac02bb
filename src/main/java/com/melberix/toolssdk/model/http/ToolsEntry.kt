/*
 * Gson fills this url and version pair from same-named JSON keys.
 */
package com.melberix.toolssdk.model.http

import com.google.gson.annotations.SerializedName

data class ToolsEntry(
    @SerializedName("url")
    val url: String,
    @SerializedName("version")
    val version: String
)
