package com.melberix.creativestore.jsbridge.bean

/**
 * A Bluetooth bridge answer to the page: code 2000 for success, 1000 for an error, with its data.
 */
data class IResult2<T>(val code: Int, val data: T?)
