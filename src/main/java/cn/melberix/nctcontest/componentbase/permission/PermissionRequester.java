/*
 * Drives a runtime permission request through a host activity. The constructor loads the
 * permissions the app's manifest declares. attachActivity binds the activity and asks the system
 * for all pending permissions under request code 56; handleRequestResult splits the answer into
 * granted and denied, reporting success and finishing when none was denied, else narrowing the
 * pending list to the denied ones and passing to checkRationale. Every package-visible method is
 * synchronized on the instance, as they share the pending list, activity and callback.
 */
package cn.melberix.nctcontest.componentbase.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import cn.melberix.nctcontest.componentbase.view.CommonPop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

class PermissionRequester {
    // 待请求的权限集合
    private final ArrayList<String> pendingPermissions = new ArrayList<>();
    // 应用已声明的权限集合
    private final Set<String> requestedPermissions = new HashSet<>(1);
    // 权限兼容操作类
    private PermissionCompat requester;
    private PermissionPolicy listener;
    /**
     * Host activity; finishActivity finishes it and clears the field.
     */
    private Activity activity;
    private PermissionCallback callback;
    private Context context;

    PermissionRequester(Context context) {
        this.context = context;
        requester = new PermissionCompat();
        // Runs after context is assigned, since the loader reads its package manager.
        loadRequestedPermissions();
    }

    // 加载上下文的已请求权限
    private synchronized void loadRequestedPermissions() {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // info is null when the package lookup failed, and its array can be null or empty; in each
        // case the declared set stays empty.
        if (info != null && info.requestedPermissions != null && info.requestedPermissions.length > 0) {
            requestedPermissions.addAll(Arrays.asList(info.requestedPermissions));
        }
    }

    // 关闭activity与callback关联
    private void finishActivity() {
        if (activity != null) {
            activity.finish();
            activity = null;
        }
        // The callback is dropped even when no activity is bound.
        callback = null;
    }

    // 开始申请权限
    private synchronized void requestPermissions(String[] permissions) {
        if (activity != null) {
            // Code 56 is the only one handleRequestResult acts on; with no activity bound the
            // request is skipped.
            requester.requestPermissions(activity, permissions, 56);
        }
    }

    private void requestPending(int size) {
        String[] permissions = pendingPermissions.toArray(new String[size]);
        requestPermissions(permissions);
    }

    // 继续操作，在同意了权限之后，继续操作
    private synchronized void proceed() {
        // abortIfUnsupported clears the pending list first; a true result means it has already
        // reported and finished.
        if (abortIfUnsupported()) {
            return;
        }
        if (pendingPermissions.isEmpty()) {
            if (callback != null) callback.onAllGranted();
            finishActivity();
        } else {
            checkRationale(activity);
        }
    }

    // 显示设置弹框
    private synchronized void showSettingsDialog(List<String> deniedPermissions) {
        new CommonPop(activity);
        throw null;
    }

    // 显示Rationale弹框
    private synchronized void showRationaleDialog(String[] permissions) {
        new CommonPop(activity);
        throw null;
    }

    // 如果设备不支持动态申请权限，直接执行callback
    private boolean abortIfUnsupported() {
        pendingPermissions.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            throw null;
        }
        // Below Android M, reports success and finishes, and the true result stops proceed.
        if (callback != null) callback.onAllGranted();
        finishActivity();
        return true;
    }

    // 根据是否可显示权限说明，弹出对应弹框
    synchronized void checkRationale(Activity activity) {
        this.activity = activity;
        // The field is replaced even by null, and a null activity ends the check.
        if (this.activity == null) return;
        boolean permanentDenied = false;
        // The flag turns true once any pending permission should show a rationale, then
        // short-circuits further checks; pending [CAMERA, RECORD_AUDIO] with only RECORD_AUDIO
        // true leads to the rationale dialog, while all false leads to the settings dialog.
        for (String permission : pendingPermissions) {
            if (permanentDenied || requester.shouldShowRationale(activity, permission)) {
                permanentDenied = true;
            }
        }
        int length = pendingPermissions.size();
        String[] stringArray = pendingPermissions.toArray(new String[length]);

        if (permanentDenied) {
            // 可再次申请权限
            showRationaleDialog(stringArray);
        } else {
            // 移步设置
            showSettingsDialog(pendingPermissions);
        }
    }

    // 绑定activity并申请待请求的权限
    @SuppressLint("InflateParams")
    synchronized void attachActivity(Activity activity) {
        this.activity = activity;
        if (this.activity == null) return;
        int size = pendingPermissions.size();
        // An empty pending list sends no system request.
        if (size == 0) return;
        requestPending(size);
    }

    // activity结果的回调
    synchronized void handleSettingsResult(int requestCode, int resultCode, Intent data) {
        // A result with code 57 resumes only when a callback is set; anything else finishes and
        // drops the callback.
        if (callback != null) {
            if (requestCode == 57) {
                proceed();
                return;
            }
        }
        finishActivity();
    }

    // 权限来自于系统权限请求界面的回调
    synchronized void handleRequestResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored.
        if (requestCode == 56) {
            List<String> grantedPermissions = new LinkedList<>();
            List<String> deniedPermissions = new LinkedList<>();
            // permissions and grantResults are paired by index.
            for (int index = 0; index < permissions.length; index++) {
                String permission = permissions[index];
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permission);
                } else {
                    deniedPermissions.add(permission);
                }
            }
            // Success needs at least one grant and no denial; an empty result matches neither
            // branch and changes nothing.
            if (!grantedPermissions.isEmpty() && deniedPermissions.isEmpty()) {
                if (callback != null) callback.onAllGranted();
                finishActivity();
            } else if (!deniedPermissions.isEmpty()) {
                // Keeps only pending entries that were denied: pending [CAMERA, RECORD_AUDIO] with
                // RECORD_AUDIO denied leaves [RECORD_AUDIO].
                pendingPermissions.retainAll(deniedPermissions);
                checkRationale(activity);
            }
        }
    }

    private static final String manufacturer = Build.MANUFACTURER.toLowerCase();
}
