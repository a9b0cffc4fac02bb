/*
 * Callback told whether the navigation bar should now count as visible.
 */
package cn.melberix.android.sketch.navbar;

public interface NavBarListener {
    void onVisibilityChanged(boolean visible);
}
