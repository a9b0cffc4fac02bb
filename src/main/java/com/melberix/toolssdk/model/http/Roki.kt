/*
 * Gson maps the JSON keys url and version onto this pair.
 */
package com.melberix.toolssdk.model.http

import com.google.gson.annotations.SerializedName

data class Roki(
    @SerializedName("url")
    val url: String,
    @SerializedName("version")
    val version: String
)
