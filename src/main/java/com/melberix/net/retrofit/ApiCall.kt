package com.melberix.net.retrofit

import retrofit2.Response

abstract class ApiCall {

    /**
     * @param block: api请求方法
     * @param onSuccess: 请求成功时回调
     */
    abstract suspend fun <T> request(
        block: suspend () -> Response<T>,
        onSuccess: ((T) -> Unit)? = null
    ): T?
}
