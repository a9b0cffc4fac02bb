/* Stand-in for the Sensors Analytics SDK (an analytics service, not rebuilt here): the calls that its build plugin weaves in are accepted and do nothing. */
package com.sensorsdata.analytics.android.sdk;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void login(String loginId) {
    }

    public void logout() {
    }
}
