package com.lanreza.commonui.xpopup.util;

import android.view.View;

/** Keyboard helper as the popups call it. */
public class KeyboardUtils {
    /** Closes the keyboard. */
    public static void hideSoftInput(View view) {
        com.lanreza.commonui.core.keyboard.KeyboardUtils.hideSoftInput(view);
    }
}
