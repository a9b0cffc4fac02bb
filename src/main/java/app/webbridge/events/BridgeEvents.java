/*
 * Names the four Bluetooth events sent to the page. Each is the BluetoothBridge.TYPE_BLUETOOTH
 * prefix plus a dot and a suffix, as used by WebBridgeSender.
 */
package app.webbridge.events;

import app.jsbridge.handler.BluetoothBridge;

/**
 * 类描述：与JsBridge交互的事件
 */

public interface BridgeEvents {

    String peripheral = BluetoothBridge.TYPE_BLUETOOTH + ".peripheral";
    String notification = BluetoothBridge.TYPE_BLUETOOTH + ".notification";
    String disconnect = BluetoothBridge.TYPE_BLUETOOTH + ".disconnect";
    String permissionState = BluetoothBridge.TYPE_BLUETOOTH +".permissionState";

}
