/*
 * Declares five no-argument callbacks for stages of an assist action.
 */
package com.melberix.creativecenter.vcs.callback

interface AssistActionCallback {
    fun onLoading()
    fun onSuccess()
    fun onFailure()
    fun onRetry()
    fun onDismiss()
}
