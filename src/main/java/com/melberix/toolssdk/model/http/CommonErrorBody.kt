/*
 * Wraps one error's details with a fixed tag, a random UUID and a timestamp.
 */
package com.melberix.toolssdk.model.http

import java.io.Serializable
import java.util.UUID

class CommonErrorBody(name: String?, message: String?, stack: String?) : Serializable {
    var e = "nemo_error"
    var d = CommonErrorMsg(name, message, stack)
    var i = UUID.randomUUID().toString()
    /**
     * Integer division gives whole seconds as text, so 5123 ms becomes "5".
     */
    var t = "" + System.currentTimeMillis() / 1000
}
