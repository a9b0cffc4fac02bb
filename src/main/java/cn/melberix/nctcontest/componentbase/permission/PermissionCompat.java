/*
 * Forwards permission requests and rationale checks to AndroidX ActivityCompat, giving
 * PermissionRequester one instance through which it reaches the platform.
 */
package cn.melberix.nctcontest.componentbase.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

class PermissionCompat
{
    void requestPermissions(Activity activity, String[] permissions, int requestCode)
    {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    boolean shouldShowRationale(Activity activity, String permission)
    {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
