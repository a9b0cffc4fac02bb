package cn.melberix.nctcontest.componentbase.permission;

/**
 * Receives PermissionRequester's notice that the requested permissions are granted.
 */
public interface PermissionCallback
{
    void onAllGranted();
}
