/* Stand-in for the Sensors Analytics SDK (an analytics service, not rebuilt here): the calls that its build plugin weaves in are accepted and do nothing. */
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }

    public static void trackDialog(DialogInterface dialog, int which) {
    }

    public static void trackMenuItem(Object page, MenuItem item) {
    }

    /** Woven in after a web view's loadUrl: the SDK would track the page; here nothing. */
    public static void loadUrl2(View webView, String url) {
    }
}
