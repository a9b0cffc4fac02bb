/*
 * Declares operations that take connection, notification, read, write and discovery data objects.
 * State and code come back as integers, while most other results arrive later through callbacks
 * that receive a string or an array of nullable strings.
 */
package app.jsbridge.api

import com.melberix.creativestore.jsbridge.bean.ConnectData
import com.melberix.creativestore.jsbridge.bean.DiscoverData
import com.melberix.creativestore.jsbridge.bean.NotificationsData
import com.melberix.creativestore.jsbridge.bean.ReadData
import com.melberix.creativestore.jsbridge.bean.WriteData

interface JsBridgeApi {
    fun getState() : Int
    fun getCode(connectData: ConnectData) : Int
    fun requestPermissions(connectData: ConnectData, callback: (Array<out String?>) -> Any)
    fun handleRequest(connectData: ConnectData)
    fun sendEvent(notificationsData: NotificationsData)
    fun release()
    fun callWeb(message: WriteData, callback: (String) -> Any)
    fun callNative(message: ReadData, callback: (String) -> Any)
    fun requestLocation(discoverData: DiscoverData, callback: (String) -> Any)
}
