package com.melberix.toolssdk.permission.callback;

import androidx.annotation.NonNull;

import com.melberix.toolssdk.permissionx.request.PermissionRequestScope;

import java.util.List;

public interface PermissionDeniedCallback {

    /**
     * Receives denied permissions, with a PermissionRequestScope rather than a BasePermissionRequest.
     */
    void onDenied(@NonNull PermissionRequestScope scope, @NonNull List<String> deniedList);
}
