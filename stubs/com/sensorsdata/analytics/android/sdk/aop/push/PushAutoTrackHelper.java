/* Stand-in for the Sensors Analytics SDK (an analytics service, not rebuilt here): the calls that its build plugin weaves in are accepted and do nothing. */
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.content.Context;
import android.content.Intent;

public class PushAutoTrackHelper {
    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
    }

    public static void trackJPushAppOpenNotification(String extras, String title, String content, String sdkType) {
    }
}
