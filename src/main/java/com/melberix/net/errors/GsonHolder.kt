/*
 * Shares one lazily built Gson instance among the error parsers.
 */
package com.melberix.net.errors

import com.google.gson.Gson

internal object GsonHolder {
    val gson: Gson by lazy { Gson() }
}
