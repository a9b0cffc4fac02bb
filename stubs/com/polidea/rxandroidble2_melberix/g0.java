/* Stand-in for RxAndroidBle in the renamed package com.polidea.rxandroidble2_melberix (no published artifact has
 * that package; its internals are obfuscated): a small BLE client over Android's own Bluetooth classes. */
package com.polidea.rxandroidble2_melberix;

/** Log settings (obfuscated LogOptions). Only the level and whether values are logged change what is written. */
public class g0 {
    final int logLevel;
    final boolean logAttributeValues;

    private g0(int logLevel, boolean logAttributeValues) {
        this.logLevel = logLevel;
        this.logAttributeValues = logAttributeValues;
    }

    /** Builder: b = log level (android.util.Log priority), c/e = MAC and UUID display (shown in full here), d = log attribute values, a = build. */
    public static class a {
        private int logLevel = Integer.MAX_VALUE;
        private boolean logAttributeValues;

        public a b(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public a c(int macAddressLogSetting) {
            return this;
        }

        public a e(int uuidLogSetting) {
            return this;
        }

        public a d(boolean logAttributeValues) {
            this.logAttributeValues = logAttributeValues;
            return this;
        }

        public g0 a() {
            return new g0(logLevel, logAttributeValues);
        }
    }
}
