/* Stand-in for RxAndroidBle in the renamed package com.polidea.rxandroidble2_melberix (no published artifact has
 * that package; its internals are obfuscated): a small BLE client over Android's own Bluetooth classes. */
package com.polidea.rxandroidble2_melberix.scan;

import com.polidea.rxandroidble2_melberix.RxBleDevice;

/** One device seen by a scan, under its obfuscated name: a() = the device, b() = its signal strength. */
public class c_2 {
    private final RxBleDevice device;
    private final int rssi;

    protected c_2(RxBleDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public RxBleDevice a() {
        return device;
    }

    public int b() {
        return rssi;
    }
}
