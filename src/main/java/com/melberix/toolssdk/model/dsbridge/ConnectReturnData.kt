/*
 * Holds optional service id strings; the Array field makes generated equals compare by reference.
 */
package com.melberix.toolssdk.model.dsbridge

data class ConnectReturnData(val seriviceIds: Array<String>?)
