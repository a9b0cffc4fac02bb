/*
 * Base result that stores a web call's status code, error message and raw JSON payload. It decides
 * success from the code together with a flag that subclasses supply.
 */
package com.melberix.toolssdk.model.dsbridge.cpp.base

import org.json.JSONObject

abstract class CppWebReturnResultBase : ICppWebReturnResultBridge() {
    override val isSuccess: Boolean
        get() {
            // Codes up to 2000 count as success, so 2000 passes and 5000 fails. An unset code
            // reads as 0 and passes. Both cases also need isOtherResponseSuccess.
            return this.code <= success && this.isOtherResponseSuccess
        }

    override var code: Int
        get() = codeValue ?: 0
        internal set(value) {
            this.codeValue = value
        }

    override var errorMessage: String? = null
        internal set

    override var successOriginData: JSONObject? = null

    /*
    * 系统定义的状态code
    *
    * WEB错误 +5000
    *
    * */
    companion object {
        private const val success: Int = 2000
        private const val failed: Int = 5000
        internal fun getSuccess() = success
        internal fun getFailed() = failed
    }

    private var codeValue: Int? = null
    override fun toString(): String {
        return "CallWebSimpleResult(code=$codeValue, errorMessage=$errorMessage, successOriginData=$successOriginData)"
    }
}
