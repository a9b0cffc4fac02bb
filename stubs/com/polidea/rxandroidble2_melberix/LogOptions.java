/* Stand-in for RxAndroidBle in the renamed package com.polidea.rxandroidble2_melberix (no published artifact has
 * that package; its internals are obfuscated): a small BLE client over Android's own Bluetooth classes. */
package com.polidea.rxandroidble2_melberix;

/** Log settings. Only the level and whether values are logged change what is written. */
public class LogOptions {
    final int logLevel;
    final boolean logAttributeValues;

    private LogOptions(int logLevel, boolean logAttributeValues) {
        this.logLevel = logLevel;
        this.logAttributeValues = logAttributeValues;
    }

    /** The log level is an android.util.Log priority; MAC addresses and UUIDs are shown in full here. */
    public static class Builder {
        private int logLevel = Integer.MAX_VALUE;
        private boolean logAttributeValues;

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setMacAddressLogSetting(int macAddressLogSetting) {
            return this;
        }

        public Builder setUuidsLogSetting(int uuidLogSetting) {
            return this;
        }

        public Builder setShouldLogAttributeValues(boolean logAttributeValues) {
            this.logAttributeValues = logAttributeValues;
            return this;
        }

        public LogOptions build() {
            return new LogOptions(logLevel, logAttributeValues);
        }
    }
}
