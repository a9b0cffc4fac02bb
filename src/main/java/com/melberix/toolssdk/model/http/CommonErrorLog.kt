/*
 * Wraps a CommonErrorData together with an integer type starting at 0.
 */
package com.melberix.toolssdk.model.http

import java.io.Serializable

class CommonErrorLog(data: CommonErrorData) : Serializable {
    var data: CommonErrorData
    var type = 0

    init {
        this.data = data
    }
}
