/*
 * Callback contract with a single notification that something has become ready.
 */
package com.melberix.creativecenter.feature

interface ReadyCallback {
    fun onReady()
}
