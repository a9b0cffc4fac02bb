/*
 * Gson maps the JSON url and version keys onto this pair.
 */
package com.melberix.toolssdk.model.http

import com.google.gson.annotations.SerializedName

data class IntlRoki(
    @SerializedName("url")
    val url: String,
    @SerializedName("version")
    val version: String
)
