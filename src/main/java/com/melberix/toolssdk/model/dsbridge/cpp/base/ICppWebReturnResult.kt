/*
 * Read-only view of a web call result: status, error text, typed payload and success.
 */
package com.melberix.toolssdk.model.dsbridge.cpp.base

interface ICppWebReturnResult {
    //返回的状态码 大于 2000 即为错误. 否则为正确的状态.
    val code: Int

    val errorMessage: String?

    fun <T> getSuccessData(clazz: Class<T>): T?

    //返回的状态码 大于 2000 即为错误. 否则为正确的状态.
    val isSuccess: Boolean
}
