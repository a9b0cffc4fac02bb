/*
 * Names the peripheral to connect to by an optional id string.
 */
package com.melberix.toolssdk.model.dsbridge

data class ConnectData(val peripheralId: String?)
