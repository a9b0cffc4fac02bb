/* Stand-in for RxAndroidBle in the renamed package com.polidea.rxandroidble2_melberix (no published artifact has
 * that package; its internals are obfuscated): a small BLE client over Android's own Bluetooth classes. */
package com.polidea.rxandroidble2_melberix.exceptions;

import java.util.Date;

/** A scan that could not start or failed; the reason codes are the library's. */
public class BleScanException extends BleException {
    public static final int BLUETOOTH_CANNOT_START = 0;
    public static final int BLUETOOTH_DISABLED = 1;
    public static final int BLUETOOTH_NOT_AVAILABLE = 2;
    public static final int LOCATION_PERMISSION_MISSING = 3;
    public static final int LOCATION_SERVICES_DISABLED = 4;
    public static final int SCAN_FAILED_ALREADY_STARTED = 5;
    public static final int SCAN_FAILED_APPLICATION_REGISTRATION_FAILED = 6;
    public static final int SCAN_FAILED_INTERNAL_ERROR = 7;
    public static final int SCAN_FAILED_FEATURE_UNSUPPORTED = 8;
    public static final int SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES = 9;
    public static final int UNKNOWN_ERROR_CODE = Integer.MAX_VALUE;

    private final int reason;
    private final Date retryDateSuggestion;

    public BleScanException(int reason) {
        this(reason, null);
    }

    /** A throttled scan carries the date when a new scan may start. */
    public BleScanException(int reason, Date retryDateSuggestion) {
        super("Scan failed, reason " + reason);
        this.reason = reason;
        this.retryDateSuggestion = retryDateSuggestion;
    }

    public int getReason() {
        return reason;
    }

    public Date getRetryDateSuggestion() {
        return retryDateSuggestion;
    }
}
