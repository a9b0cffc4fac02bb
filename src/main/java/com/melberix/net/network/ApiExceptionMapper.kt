/*
 * Maps any Throwable from a network call to an ApiException, choosing an ERROR category by
 * exception type and keeping the original as cause.
 */
package com.melberix.net.network

import android.net.ParseException
import com.melberix.net.api.ApiException
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import retrofit2.HttpException

object ApiExceptionMapper {
    /**
     * An ApiException passes through unchanged, and the first matching branch wins, so a subclass
     * of a listed type gets that type's category.
     */
    fun toApiException(e: Throwable): ApiException =
        when (e) {
            is ApiException -> e
            is HttpException -> ApiException(ERROR.HTTP_ERROR, e)
            is JsonParseException,
            is JSONException,
            is ParseException,
            is MalformedJsonException -> ApiException(ERROR.PARSE_ERROR, e)
            is ConnectException -> ApiException(ERROR.NETWORD_ERROR, e)
            is SSLException -> ApiException(ERROR.SSL_ERROR, e)
            is SocketTimeoutException -> ApiException(ERROR.TIMEOUT_ERROR, e)
            is UnknownHostException -> ApiException(ERROR.NETWORD_ERROR, e)
            else -> {
                // An unlisted type with a message keeps that message under code "1000", while one
                // without a message gets the UNKNOWN category.
                if (e.message.isNullOrEmpty()) {
                    ApiException(ERROR.UNKNOWN, e)
                } else {
                    ApiException("1000", e.message!!, e)
                }
            }
        }
}
