/* Stand-in for RxAndroidBle in the renamed package com.polidea.rxandroidble2_melberix (no published artifact has
 * that package; its internals are obfuscated): a small BLE client over Android's own Bluetooth classes. */
package com.polidea.rxandroidble2_melberix.exceptions;

/** The connection to a device ended (or could not be made). */
public class BleDisconnectedException extends BleException {
    public BleDisconnectedException(String macAddress, int status) {
        super("Disconnected from " + macAddress + " with status " + status);
    }
}
