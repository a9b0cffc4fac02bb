/*
 * Root holding the raw JSON payload, status code and error message, with module-internal setters.
 */
package com.melberix.toolssdk.model.dsbridge.cpp.base

import org.json.JSONObject

abstract class ICppWebReturnResultInit {
    internal abstract var successOriginData: JSONObject?

    abstract var code: Int
        internal set
    abstract var errorMessage: String?
        internal set

}
