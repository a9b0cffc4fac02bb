package cn.melberix.android.sketch.navbar;

import android.os.Build;

/**
 * Which system setting tells whether the navigation bar is hidden, by device maker: Xiaomi keeps
 * it in the global "force_fsg_nav_bar", Huawei/Honor and Vivo in "navigationbar_is_min" (Vivo in
 * the system table).
 */
public class NavBarSettingHelper {
    private static boolean brand(String... names) {
        for (String name : names) {
            if (Build.MANUFACTURER.equalsIgnoreCase(name) || Build.BRAND.equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    public static boolean usesForceFsgNavBar() {
        return brand("Xiaomi");
    }

    public static boolean hasMinNavBarSetting() {
        return brand("HUAWEI", "HONOR", "vivo");
    }

    public static boolean usesSystemSettings() {
        return brand("vivo");
    }
}
