/*
 * Turns an HTTP status and error body into a CmaoHttpException. The body text is read once and
 * routed by keyword to one of three Gson-parsed error shapes. When parsing succeeds, that shape's
 * code and message replace the defaults. The HttpErrorParser object only forwards to this
 * top-level function.
 */
package com.melberix.net.error

import android.text.TextUtils
import cn.melberix.android.http.model.CatastropheError
import cn.melberix.android.http.model.CmaoHttpException
import cn.melberix.android.http.model.CommonError
import cn.melberix.android.http.model.DomainError
import com.melberix.net.errors.GsonHolder
import okhttp3.ResponseBody

/**
 * Each of the three parsers returns null instead of throwing when Gson rejects the text.
 */
private fun parseCommonError(raw: String?): CommonError? {
    return try {
        GsonHolder.gson.fromJson(raw, CommonError::class.java)
    } catch (e: Exception) {
        null
    }
}

private fun parseCatastropheError(raw: String?): CatastropheError? {
    return try {
        GsonHolder.gson.fromJson(raw, CatastropheError::class.java)
    } catch (e: Exception) {
        null
    }
}

private fun parseDomainError(raw: String?): DomainError? {
    return try {
        GsonHolder.gson.fromJson(raw, DomainError::class.java)
    } catch (e: Exception) {
        null
    }
}

fun toHttpException(code: Int, body: ResponseBody?): CmaoHttpException {
    // These defaults survive when the body is absent or unparsable: status 502 with no body yields
    // code "502" and an empty message.
    var errorCode: String? = code.toString()
    var errorMsg: String? = ""
    try {
        // Reading the body consumes its stream, so nothing can read it again afterwards.
        val errorBody = body?.string()
        when {
            errorBody == null -> Unit
            // A plain substring test on the raw text picks the branch, checked in order, so a body
            // containing both keywords is parsed as a domain error.
            errorBody.contains("domain") -> {
                val error = parseDomainError(errorBody)
                if (error != null) {
                    errorCode = error.code
                    errorMsg = error.message
                    // Uses the first listed error's message when the top-level message is empty.
                    if (TextUtils.isEmpty(errorMsg) && !error.errors.isNullOrEmpty()) {
                        errorMsg = error.errors!![0].message
                    }
                }
            }

            errorBody.contains("catastrophe") -> {
                val error = parseCatastropheError(errorBody)
                if (error != null) {
                    errorCode = error.code
                    if (error.detail != null && error.detail != null) {
                        errorMsg = error.detail.toString()
                    }
                }
            }

            else -> {
                val error = parseCommonError(errorBody)
                if (error != null) {
                    errorCode = error.code
                    errorMsg = error.message
                }
            }
        }
    } catch (e: Exception) {
        // A failure here keeps whatever code and message were set before it.
        e.printStackTrace()
    }
    return CmaoHttpException(errorCode, errorMsg)
}

/** The parser under the name its callers use. */
object HttpErrorParser {
    fun toHttpException(code: Int, body: ResponseBody?): CmaoHttpException =
        com.melberix.net.error.toHttpException(code, body)
}
