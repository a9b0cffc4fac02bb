/* Stand-in for RxAndroidBle in the renamed package com.polidea.rxandroidble2_melberix (no published artifact has
 * that package; its internals are obfuscated): a small BLE client over Android's own Bluetooth classes. */
package com.polidea.rxandroidble2_melberix.scan;

import com.polidea.rxandroidble2_melberix.RxBleDevice;

/** One device seen by a scan, with its signal strength in dBm. */
public class ScanResult extends c_2 {
    public ScanResult(RxBleDevice device, int rssi) {
        super(device, rssi);
    }

    public RxBleDevice getBleDevice() {
        return a();
    }

    public int getRssi() {
        return b();
    }
}
