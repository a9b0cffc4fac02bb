package com.melberix.toolssdk.permission.callback;

import androidx.annotation.NonNull;

import com.melberix.toolssdk.permissionx.request.PermissionRequest2;

import java.util.List;

public interface PermissionGrantedCallback {

    /**
     * Receives the granted permissions together with the request they came from.
     */
    void onGranted(@NonNull PermissionRequest2 scope, @NonNull List<String> grantedList);
}
