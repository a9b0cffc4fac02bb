/*
 * Turns a BleScanException from RxAndroidBle into a user-facing string from app resources and logs
 * it as a warning. getScanMessage takes one of three paths: a retry message built from the
 * exception's suggested date for one reason code, a resource looked up in the static reason table,
 * or a fallback resource for codes the table lacks.
 */
package app.nemo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.melberix.creativecenter.R;
import com.polidea.rxandroidble2_melberix.exceptions.BleScanException;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ScanErrorMessages {

  /**
   * Keeps a HashMap with boxed Integer keys and suppresses the lint hint that suggests SparseArray
   * instead.
   */
  @SuppressLint("UseSparseArrays")
  private static final Map<Integer, Integer> reasonMessages = new HashMap<>();

  static {
    // Keys are reason codes from BleScanException; an unmapped code falls back to the same
    // resource as UNKNOWN_ERROR_CODE.
    reasonMessages.put(BleScanException.BLUETOOTH_NOT_AVAILABLE, R.string.ble_scan_error_bluetooth_unavailable);
    reasonMessages.put(BleScanException.BLUETOOTH_DISABLED, R.string.ble_scan_error_bluetooth_disabled);
    reasonMessages.put(BleScanException.LOCATION_PERMISSION_MISSING, R.string.ble_scan_error_location_permission);
    reasonMessages.put(BleScanException.LOCATION_SERVICES_DISABLED, R.string.ble_scan_error_location_disabled);
    reasonMessages.put(BleScanException.SCAN_FAILED_ALREADY_STARTED, R.string.ble_scan_error_already_started);
    reasonMessages.put(BleScanException.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED, R.string.ble_scan_error_registration_failed);
    reasonMessages.put(BleScanException.SCAN_FAILED_FEATURE_UNSUPPORTED, R.string.ble_scan_error_unsupported);
    reasonMessages.put(BleScanException.SCAN_FAILED_INTERNAL_ERROR, R.string.ble_scan_error_internal);
    reasonMessages.put(BleScanException.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES, R.string.ble_scan_error_hardware);
    reasonMessages.put(BleScanException.BLUETOOTH_CANNOT_START, R.string.ble_scan_error_unknown);
    reasonMessages.put(BleScanException.UNKNOWN_ERROR_CODE, R.string.ble_scan_error_unmapped);
  }

  /**
   * With a null date the result is just the throttled text. Otherwise the retry resource is used
   * as a format string, with the seconds count as its only argument.
   */
  private static String buildRetryMessage(final Context context, final Date retrySuggestion) {
    final StringBuilder stringBuilder = new StringBuilder(context.getString(R.string.ble_scan_error_throttled));
    if (retrySuggestion != null) {
      stringBuilder.append(String.format(Locale.getDefault(), context.getString(R.string.ble_scan_error_retry_after), secondsUntil(retrySuggestion)));
    }

    return stringBuilder.toString();
  }

  public static String getScanMessage(Context context, BleScanException exception) {
    final String message;
    final int errorCode = exception.getReason();
    // this reason comes with a suggested retry date
    if (errorCode == 2147483646) {
      message = buildRetryMessage(context, exception.getRetryDateSuggestion());
    } else {
      Integer stringResId = reasonMessages.get(errorCode);
      if (stringResId != null) {
        message = context.getString(stringResId);
      } else {
        // Logs the unmapped reason code before falling back to the generic resource.
        Log.w("Scanning", String.format("No message found for reason=%d. Consider adding one.", errorCode));
        message = context.getString(R.string.ble_scan_error_unmapped);
      }
    }
    Log.w("Bluetooth Scanning", message, exception);
    return message;
  }

  /**
   * Truncates toward zero: a date 2500 ms ahead gives 2, and a date already past gives zero or a
   * negative count.
   */
  private static long secondsUntil(@NonNull final Date retrySuggestion) {
    final long millisUntil = retrySuggestion.getTime() - System.currentTimeMillis();
    return TimeUnit.MILLISECONDS.toSeconds(millisUntil);
  }
}
