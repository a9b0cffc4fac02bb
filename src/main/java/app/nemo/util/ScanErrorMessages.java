package app.nemo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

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
    reasonMessages.put(2, 2131820877);
    reasonMessages.put(1, 2131820876);
    reasonMessages.put(3, 2131820879);
    reasonMessages.put(4, 2131820880);
    reasonMessages.put(5, 2131820881);
    reasonMessages.put(6, 2131820882);
    reasonMessages.put(8, 2131820883);
    reasonMessages.put(7, 2131820884);
    reasonMessages.put(9, 2131820885);
    reasonMessages.put(0, 2131820875);
    reasonMessages.put(Integer.MAX_VALUE, 2131820888);
  }

  private static String buildRetryMessage(final Context context, final Date retrySuggestion) {
    final StringBuilder stringBuilder = new StringBuilder(context.getString(2131820886));
    if (retrySuggestion != null) {
      // The format string receives whole seconds until the suggested retry; a past date yields
      // zero or a negative number.
      stringBuilder.append(String.format(Locale.getDefault(), context.getString(2131820887), secondsUntil(retrySuggestion)));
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
        message = context.getString(2131820888);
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
