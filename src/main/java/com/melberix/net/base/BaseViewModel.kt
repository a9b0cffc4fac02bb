package com.melberix.net.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melberix.net.api.ApiException
import com.melberix.net.handler.ErrorHandlers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the screens' view models: runs a request in the view model's scope and hands the
 * result, or the failure mapped to an [ApiException], to the callbacks on the main thread.
 */
open class BaseViewModel : ViewModel() {

    fun <T> launchRequest(
        suspendFunction: suspend () -> T,
        onSuccess: ((T) -> Unit)? = null,
        onError: ((ApiException) -> Unit)? = null,
    ): Job = viewModelScope.launch {
        val result = try {
            suspendFunction()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onError?.invoke(ErrorHandlers.handler.toApiException(e))
            return@launch
        }
        onSuccess?.invoke(result)
    }
}
