/*
 * Three nullable strings naming peripheral, service and characteristic for one read.
 */
package com.melberix.creativestore.jsbridge.bean

data class ReadData(val peripheralId: String?, val serviceId: String?, val characteristicId: String?)
