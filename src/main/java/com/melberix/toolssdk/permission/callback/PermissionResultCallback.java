/*
 * A callback that reports whether all permissions were granted, together with the granted and
 * denied lists.
 */
package com.melberix.toolssdk.permission.callback;

import androidx.annotation.NonNull;

import java.util.List;

public interface PermissionResultCallback {

    void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList);
}
