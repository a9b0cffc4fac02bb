package com.melberix.toolssdk.model

/**
 * What the full-screen loading view shows in its error state.
 */
data class LoadingModel(
    val title: String?,
    val showRetry: Boolean
)
