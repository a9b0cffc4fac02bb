/*
 * A callback that receives the request object and the list of granted permission names.
 */
package com.melberix.toolssdk.permission.callback;

import androidx.annotation.NonNull;

import com.melberix.toolssdk.permissionx.request.BasePermissionRequest;

import java.util.List;

public interface PermissionGrantedCallback {

    void onGranted(@NonNull BasePermissionRequest scope, @NonNull List<String> grantedList);
}
