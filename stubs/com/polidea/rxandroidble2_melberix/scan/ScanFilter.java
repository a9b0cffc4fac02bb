/* Stand-in for RxAndroidBle in the renamed package com.polidea.rxandroidble2_melberix (no published artifact has
 * that package; its internals are obfuscated): a small BLE client over Android's own Bluetooth classes. */
package com.polidea.rxandroidble2_melberix.scan;

/** Which devices a scan reports; an empty filter lets every device through. */
public class ScanFilter {
    private ScanFilter() {
    }

    public android.bluetooth.le.ScanFilter toSystem() {
        return new android.bluetooth.le.ScanFilter.Builder().build();
    }

    public static class Builder {
        public ScanFilter build() {
            return new ScanFilter();
        }
    }
}
