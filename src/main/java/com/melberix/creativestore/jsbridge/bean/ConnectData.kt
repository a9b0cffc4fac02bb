/*
 * Wraps one non-null peripheral identifier string as a request payload.
 */
package com.melberix.creativestore.jsbridge.bean

data class ConnectData(val peripheralId: String)
