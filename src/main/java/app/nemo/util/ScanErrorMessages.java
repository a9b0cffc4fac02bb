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

/**
 * Maps BLE scan failure reasons to string resource ids for user-facing messages.
 */
public class ScanErrorMessages {

  @SuppressLint("UseSparseArrays")
  private static final Map<Integer, Integer> reasonMessages = new HashMap<>();

  static {
    // Keys are reason codes from BleScanException; an unmapped code falls back to the same
    // resource as Integer.MAX_VALUE.
    reasonMessages.put(2, R.string.ble_scan_error_bluetooth_unavailable);
    reasonMessages.put(1, R.string.ble_scan_error_bluetooth_disabled);
    reasonMessages.put(3, R.string.ble_scan_error_location_permission);
    reasonMessages.put(4, R.string.ble_scan_error_location_disabled);
    reasonMessages.put(5, R.string.ble_scan_error_already_started);
    reasonMessages.put(6, R.string.ble_scan_error_registration_failed);
    reasonMessages.put(8, R.string.ble_scan_error_unsupported);
    reasonMessages.put(7, R.string.ble_scan_error_internal);
    reasonMessages.put(9, R.string.ble_scan_error_hardware);
    reasonMessages.put(0, R.string.ble_scan_error_unknown);
    reasonMessages.put(Integer.MAX_VALUE, R.string.ble_scan_error_unmapped);
  }

  private static String buildRetryMessage(final Context context, final Date retrySuggestion) {
    final StringBuilder stringBuilder = new StringBuilder(context.getString(R.string.ble_scan_error_throttled));
    if (retrySuggestion != null) {
      // The format string receives whole seconds until the suggested retry; a past date yields
      // zero or a negative number.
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
        Log.w("Scanning", String.format("No message found for reason=%d. Consider adding one.", errorCode));
        message = context.getString(R.string.ble_scan_error_unmapped);
      }
    }
    Log.w("Bluetooth Scanning", message, exception);
    return message;
  }

  private static long secondsUntil(@NonNull final Date retrySuggestion) {
    final long millisUntil = retrySuggestion.getTime() - System.currentTimeMillis();
    return TimeUnit.MILLISECONDS.toSeconds(millisUntil);
  }
}
