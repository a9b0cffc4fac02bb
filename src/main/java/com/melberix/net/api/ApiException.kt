/*
 * Carries an API error as a string code and message.
 */
package com.melberix.net.api

import com.melberix.net.network.ERROR

class ApiException : Exception {
    var code: String
    var errMsg: String

    /**
     * Only the cause is passed to super, so getMessage() is the cause's toString(), or null when
     * there is no cause. errMsg must be read separately.
     */
    constructor(error: ERROR, cause: Throwable? = null) : super(cause) {
        code = error.key.toString()
        errMsg = error.value
    }

    constructor(code: String, msg: String, cause: Throwable? = null) : super(cause) {
        this.code = code
        this.errMsg = msg
    }

    override fun toString(): String = "ApiException(code='$code', errMsg='$errMsg')"
}
