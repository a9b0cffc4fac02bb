/* Stand-in for RxAndroidBle in the renamed package com.polidea.rxandroidble2_melberix (no published artifact has
 * that package; its internals are obfuscated): a small BLE client over Android's own Bluetooth classes. */
package com.polidea.rxandroidble2_melberix.exceptions;

/** establishConnection was called while the device already has a connection. */
public class BleAlreadyConnectedException extends BleException {
    public BleAlreadyConnectedException(String macAddress) {
        super("Already connected to " + macAddress);
    }
}
