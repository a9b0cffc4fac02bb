/* Stand-in for RxAndroidBle in the renamed package com.polidea.rxandroidble2_melberix (no published artifact has
 * that package; its internals are obfuscated): a small BLE client over Android's own Bluetooth classes. */
package com.polidea.rxandroidble2_melberix.scan;

/** How to scan; handed on to android.bluetooth.le.ScanSettings. */
public class ScanSettings {
    public static final int SCAN_MODE_LOW_POWER = android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_POWER;
    public static final int SCAN_MODE_BALANCED = android.bluetooth.le.ScanSettings.SCAN_MODE_BALANCED;
    public static final int SCAN_MODE_LOW_LATENCY = android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY;
    public static final int CALLBACK_TYPE_ALL_MATCHES = android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES;

    private final int scanMode;
    private final int callbackType;

    private ScanSettings(int scanMode, int callbackType) {
        this.scanMode = scanMode;
        this.callbackType = callbackType;
    }

    public android.bluetooth.le.ScanSettings toSystem() {
        return new android.bluetooth.le.ScanSettings.Builder().setScanMode(scanMode).setCallbackType(callbackType).build();
    }

    public static class Builder {
        private int scanMode = SCAN_MODE_LOW_POWER;
        private int callbackType = CALLBACK_TYPE_ALL_MATCHES;

        public Builder setScanMode(int scanMode) {
            this.scanMode = scanMode;
            return this;
        }

        public Builder setCallbackType(int callbackType) {
            this.callbackType = callbackType;
            return this;
        }

        public ScanSettings build() {
            return new ScanSettings(scanMode, callbackType);
        }
    }
}
