/*
 * A callback that receives the request object, the list of denied permission names and a boolean
 * isHuawei flag.
 */
package com.melberix.toolssdk.permission.callback;

import androidx.annotation.NonNull;

import com.melberix.toolssdk.permissionx.request.BasePermissionRequest;

import java.util.List;

public interface PermissionRationaleCallback {

    void onRationale(@NonNull BasePermissionRequest scope, @NonNull List<String> deniedList , boolean isHuawei);
}
