/* Stand-in for UtilCode (com.blankj; its callers use shortened names the served artifact lacks): Utils. */
package com.blankj.utilcode.util;

import android.app.Application;

import com.melberix.core.util.Utils;

public final class s {
    /** getApp */
    public static Application a() {
        return Utils.getApp();
    }
}
