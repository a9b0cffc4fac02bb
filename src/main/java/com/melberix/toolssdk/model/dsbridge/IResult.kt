/*
 * Pairs an integer status with an optional body, where status 2000 means success.
 */
package com.melberix.toolssdk.model.dsbridge

data class IResult<T>(
    var status: Int = -1,
    var body: T? = null
) {

    /**
     * The default status -1 counts as an error, so an unset result is never success; other values
     * up to 1999, such as 0, are neither error nor success.
     */
    fun isError() = status > 2000 || status == -1

    fun isSuccess() = status == 2000
}
