/*
 * Callback contract for the start, success, failure and completion of a load.
 */
package com.melberix.toolssdk.manager

interface LoadListener {
    fun onStart()
    fun onLoaded()
    fun onError(exception: Exception)
    fun onComplete()
}
