/* Stand-in for RxAndroidBle in the renamed package com.polidea.rxandroidble2_melberix (no published artifact has
 * that package; its internals are obfuscated): a small BLE client over Android's own Bluetooth classes. */
package com.polidea.rxandroidble2_melberix.exceptions;

/** Base of the client's errors. */
public class BleException extends RuntimeException {
    public BleException(String message) {
        super(message);
    }
}
