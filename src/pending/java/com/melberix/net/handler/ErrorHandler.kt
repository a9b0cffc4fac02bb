package com.melberix.net.handler

import com.melberix.net.api.ApiException
import com.melberix.net.network.ErrorMapper

interface ErrorHandler {
    /**
     * Implementations that do not override this get ErrorMapper's conversion unchanged.
     */
    fun toApiException(error: Throwable): ApiException = ErrorMapper.toApiException(error)
}
