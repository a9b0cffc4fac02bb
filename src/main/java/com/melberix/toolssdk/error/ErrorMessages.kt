package com.melberix.toolssdk.error

import com.melberix.toolssdk.model.LoadingModel
import com.melberix.toolssdk.messages.ErrorMessages as Messages

/**
 * Turns a tool error code into what the loading view shows: the message of the code, with retry
 * offered unless the tool was never initialised (7000).
 */
object ErrorMessages {
    fun messageOf(code: Int): String = Messages.messageFor(code)

    fun getErrorMessage(code: Int): LoadingModel = LoadingModel(messageOf(code), code != 7000)
    fun loadingErrorModel(code: Int): LoadingModel = getErrorMessage(code)
    fun fromCode(code: Int): LoadingModel = getErrorMessage(code)
    fun modelOf(code: Int): LoadingModel = getErrorMessage(code)
    fun get(code: Int): LoadingModel = getErrorMessage(code)
}
