/* Stand-in for RxAndroidBle in the renamed package com.polidea.rxandroidble2_melberix (no published artifact has
 * that package; its internals are obfuscated): a small BLE client over Android's own Bluetooth classes. */
package com.polidea.rxandroidble2_melberix.scan;

import com.polidea.rxandroidble2_melberix.RxBleDevice;

/** One device seen by a scan, with its signal strength in dBm. */
public class ScanResult {
    private final RxBleDevice device;
    private final int rssi;

    public ScanResult(RxBleDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public RxBleDevice getBleDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }
}
