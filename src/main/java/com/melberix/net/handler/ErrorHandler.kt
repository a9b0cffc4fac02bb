package com.melberix.net.handler

import com.melberix.net.api.ApiException
import com.melberix.net.network.ApiExceptionMapper

interface ErrorHandler {
    /**
     * Implementations that do not override this get ApiExceptionMapper's conversion unchanged.
     */
    fun toApiException(error: Throwable): ApiException = ApiExceptionMapper.toApiException(error)
}
