/* Stand-in for PrivacySentry's call log (PrivacyProxyUtil.Util.doFilePrinter): each sensitive call is written to the log. */
package com.yl.lib.sentry.hook.util;

import android.util.Log;

public class PrivacyProxyUtil {
    public static final class Util {
        public static void doFilePrinter(String funName, String methodDocumentDesc) {
            Log.d("PrivacySentry", funName + ": " + methodDocumentDesc);
        }
    }
}
