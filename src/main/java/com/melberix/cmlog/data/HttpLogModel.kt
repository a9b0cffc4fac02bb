/*
 * Mutable record of one HTTP exchange, with every field nullable.
 */
package com.melberix.cmlog.data

data class HttpLogModel(
    var httpState: Int?,
    var elapsedTime: Long?,
    var host: String?,
    var path: String?,
    var method: String?,
    var headers: String?,
    var params: String?,
    var response: String?,
    var requestTime:Long?,
)
