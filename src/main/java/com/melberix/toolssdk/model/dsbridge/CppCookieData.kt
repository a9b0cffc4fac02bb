/*
 * Pairs an optional token string with an optional domain string.
 */
package com.melberix.toolssdk.model.dsbridge

data class CppCookieData(val token: String?, val domain: String?)
