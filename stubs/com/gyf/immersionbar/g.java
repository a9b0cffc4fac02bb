/* Stand-in for ImmersionBar (not served under these names): ImmersionBar under its short name. */
package com.gyf.immersionbar;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

public class g extends ImmersionBar {
    private g(Activity activity) {
        super(activity);
    }

    /** with */
    public static g q0(Activity activity) {
        return new g(activity);
    }

    /** hasNotchScreen */
    public static boolean G(View view) {
        return hasNotchScreen(view);
    }

    /** getNotchHeight */
    public static int t(Activity activity) {
        return getNotchHeight(activity);
    }

    public static int u(Fragment fragment) {
        return getNotchHeight(fragment);
    }

    /** getStatusBarHeight */
    public static int A(Activity activity) {
        return getStatusBarHeight(activity);
    }

    public static int B(Fragment fragment) {
        return getStatusBarHeight(fragment);
    }
}
