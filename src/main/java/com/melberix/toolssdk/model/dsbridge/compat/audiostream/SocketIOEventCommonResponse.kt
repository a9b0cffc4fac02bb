/*
 * Holds a server reply's status code and payload, with one predicate per known code so callers can
 * branch on the outcome.
 */
package com.melberix.toolssdk.model.dsbridge.compat.audiostream

data class SocketIOEventCommonResponse(
    val code: Int?,//状态码
    val data: SocketIOEventCommonData?
) {
    /**
     * A null code fails every predicate, including this one.
     */
    fun isSuccess(): Boolean {
        return this.code == 1
    }

    fun isTimesLimit(): Boolean {
        return this.code == 80000006
    }

    fun isSensitiveWords(): Boolean {
        return this.code == 80000004
    }

    fun isParameterException(): Boolean {
        return this.code == 80000003
    }

    fun isParameterTooLong(): Boolean {
        return this.code == 80000009
    }

    fun isOperationFail(): Boolean {
        return this.code == 10000000
    }
}
