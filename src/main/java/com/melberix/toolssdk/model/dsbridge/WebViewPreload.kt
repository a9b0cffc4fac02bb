/*
 * Wraps the optional cache URL data used for web view preloading.
 */
package com.melberix.toolssdk.model.dsbridge

data class WebViewPreload(
    val update_cache_url: UpdateCacheUrl?,
)
