/*
 * Permission helpers: createBuilder wraps a FragmentActivity in a new PermissionBuilder, and
 * isPermissionGranted compares ContextCompat's check result against PERMISSION_GRANTED.
 */
package com.melberix.toolssdk.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public class PermissionUtils {

    public static PermissionBuilder createBuilder(FragmentActivity activity) {
        return new PermissionBuilder(activity);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
