/*
 * Checks that an app already holds every permission in an array. Below Android M it returns true
 * at once; from M on it returns false at the first permission the context reports denied, and true
 * for an empty array.
 */
package cn.melberix.nctcontest.componentbase.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * 权限管控工具类
 */
public class PermissionUtils
{
    public static boolean hasPermissions(@NonNull Context context, @NonNull String[] permissions)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        for (String permission : permissions) if (isDenied(context, permission)) return false;
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static boolean isDenied(@NonNull Context context, @NonNull String permission)
    {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
    }
}
