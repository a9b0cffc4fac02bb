/*
 * Gives access to the OkHttpClient held by the HttpClientInitializer instance, read once when this
 * object is first used.
 */
package cn.melberix.nctcontest.network

import okhttp3.OkHttpClient

object HttpClientHolder {
    val client: OkHttpClient = HttpClientInitializer.getInstance().mOkHttpClient
}
