/*
 * Keeps the constructor's d and p; init assigns both fields.
 */
package com.melberix.toolssdk.model.http

import java.io.Serializable

class CommonErrorM(d: Int, p: String) : Serializable {
    var d = 0
    var p: String

    init {
        this.d = d
        this.p = p
    }
}
