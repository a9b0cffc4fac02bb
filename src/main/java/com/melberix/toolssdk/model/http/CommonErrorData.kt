/*
 * Collects error bodies in b, with m fixed at CommonErrorM(1, "toolsAndroid").
 */
package com.melberix.toolssdk.model.http

import java.io.Serializable

class CommonErrorData : Serializable {
    var b: MutableList<CommonErrorBody> = mutableListOf()
    var m: CommonErrorM = CommonErrorM(1, "toolsAndroid")
}
