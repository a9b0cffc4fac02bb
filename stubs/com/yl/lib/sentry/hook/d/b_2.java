/* Stand-in for PrivacySentry's call log (obfuscated names): each sensitive call is written to the log. */
package com.yl.lib.sentry.hook.d;

import android.util.Log;

public class b_2 {
    public static void b(String method, String description) {
        Log.d("PrivacySentry", method + ": " + description);
    }
}
