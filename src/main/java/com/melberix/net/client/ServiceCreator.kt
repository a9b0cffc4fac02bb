package com.melberix.net.client

import com.melberix.net.api.ApiManager

/** The REST factory under another name; the work is in [ApiManager]. */
object ServiceCreator {
    fun <T> create(service: Class<T>): T = ApiManager.createService(service)
}
