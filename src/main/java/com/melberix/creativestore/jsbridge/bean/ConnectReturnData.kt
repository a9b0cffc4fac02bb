/*
 * Because the field is an array, generated equals and hashCode compare array identity, not
 * contents.
 */
package com.melberix.creativestore.jsbridge.bean

data class ConnectReturnData(
    val seriviceIds: Array<String>
)
