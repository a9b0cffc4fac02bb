/*
 * Holds a web callback's status code and optional JSON text, and checks success both by the code
 * and by a success flag parsed from the text.
 */
package com.melberix.toolssdk.model.dsbridge

import com.google.gson.Gson

/**
 * web回调的结果
 */
data class NativeCallWebResult(
    val code: Int,
    val data: String? = null,
) {
    data class JustSuccessField(
        val success: Boolean?
    )

    val isSuccessful get() = (this.code == SUCCESSFUL)
    val dataFieldSuccess: Boolean
        get() = this.data?.let { str ->
            try {
                Gson().fromJson(str, JustSuccessField::class.java).success
            } catch (e: Exception) {
                // Malformed JSON gives false here instead of throwing, as does a missing or null
                // success field.
                null
            }
        } ?: false


    companion object {
        const val SUCCESSFUL = 2000
        const val FAILURE = 5000
    }
}
