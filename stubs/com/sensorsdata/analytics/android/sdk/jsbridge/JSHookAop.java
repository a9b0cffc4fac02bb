/* Stand-in for the Sensors Analytics SDK (an analytics service, not rebuilt here): the calls that its build plugin weaves in are accepted and do nothing. */
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

public class JSHookAop {
    public static void loadUrl(View webView, String url) {
    }
}
