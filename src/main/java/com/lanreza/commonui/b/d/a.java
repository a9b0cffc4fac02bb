package com.lanreza.commonui.b.d;

import android.view.View;

import com.lanreza.commonui.core.keyboard.KeyboardUtils;

/** Keyboard helper as the popups call it. */
public class a {
    /** Closes the keyboard. */
    public static void e(View view) {
        KeyboardUtils.hideSoftInput(view);
    }
}
