/*
 * Shares one OkHttp client and a lazily parsed JSON media type with the reporter. The media type
 * is nullable because it is parsed with toMediaTypeOrNull.
 */
package com.melberix.toolssdk.manager

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient

internal object HttpClientHolder {
    val client = OkHttpClient()
    private val jsonMediaTypeLazy = lazy { "application/json; charset=utf-8".toMediaTypeOrNull() }
    val jsonMediaType: MediaType?
        get() = jsonMediaTypeLazy.value
}
