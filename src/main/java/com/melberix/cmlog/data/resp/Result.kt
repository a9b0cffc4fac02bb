package com.melberix.cmlog.data.resp

/** Answer of the log service: a status code (100 is success), a message and the data. */
class Result<T>(val code: Int, val msg: String?, val data: T)
