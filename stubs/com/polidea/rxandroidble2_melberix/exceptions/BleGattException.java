/* Stand-in for RxAndroidBle in the renamed package com.polidea.rxandroidble2_melberix (no published artifact has
 * that package; its internals are obfuscated): a small BLE client over Android's own Bluetooth classes. */
package com.polidea.rxandroidble2_melberix.exceptions;

/** A GATT operation was refused or ended with an error status. */
public class BleGattException extends BleException {
    public BleGattException(String operation, int status) {
        super(operation + " failed with status " + status);
    }
}
