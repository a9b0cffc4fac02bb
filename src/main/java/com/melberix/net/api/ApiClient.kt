package com.melberix.net.api

/** The REST factory under another name; the work is in [ApiManager]. */
class ApiClient {
    companion object {
        fun <T> create(service: Class<T>): T = ApiManager.createService(service)

        fun <T> createService(service: Class<T>): T = ApiManager.createService(service)
    }
}
