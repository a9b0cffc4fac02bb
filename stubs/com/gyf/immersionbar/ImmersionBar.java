/*
 * Stand-in for ImmersionBar (the served 3.2.2 lacks the names its callers use): status and
 * navigation bar settings of an activity window, collected and then applied by init() (K()).
 * The short names are those the callers use.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

public class ImmersionBar {
    protected final Activity activity;
    private boolean darkStatusFont;
    private boolean darkNavigationIcons;
    private boolean fullScreen;
    private BarHide hide;
    private Integer statusBarColor;

    protected ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        darkStatusFont = dark;
        return this;
    }

    public ImmersionBar l0(boolean dark) {
        return statusBarDarkFont(dark);
    }

    /** status bar colour, "#RRGGBB" */
    public ImmersionBar S(String color) {
        statusBarColor = Color.parseColor(color);
        return this;
    }

    /** dark navigation bar icons */
    public ImmersionBar U(boolean dark) {
        darkNavigationIcons = dark;
        return this;
    }

    /** lay the content out under the bars */
    public ImmersionBar n(boolean full) {
        fullScreen = full;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        hide = barHide;
        return this;
    }

    public ImmersionBar I(BarHide barHide) {
        return hideBar(barHide);
    }

    /** Applies the settings to the activity's window. */
    public void init() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (statusBarColor != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }
        flags = set(flags, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, darkStatusFont);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags = set(flags, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, darkNavigationIcons);
        }
        flags = set(flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, fullScreen);
        flags = set(flags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                hide == BarHide.FLAG_HIDE_NAVIGATION_BAR);
        decor.setSystemUiVisibility(flags);
    }

    public void K() {
        init();
    }

    private static int set(int flags, int bits, boolean on) {
        return on ? flags | bits : flags & ~bits;
    }

    /** Whether the screen has a software navigation bar: the display is taller than the usable area. */
    public static boolean hasNavigationBar(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    public static void hideStatusBar(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Fragment fragment) {
        return fragment.getActivity() == null ? 0 : getStatusBarHeight(fragment.getActivity());
    }

    public static boolean hasNotchScreen(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static int getNotchHeight(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public static int getNotchHeight(Fragment fragment) {
        return fragment.getActivity() == null ? 0 : getNotchHeight(fragment.getActivity());
    }
}
