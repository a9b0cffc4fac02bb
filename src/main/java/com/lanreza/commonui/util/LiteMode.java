package com.lanreza.commonui.util;

import com.lanreza.commonui.CommonUiConfig;

/** Lite mode under another name; it lives in CommonUiConfig. */
public class LiteMode {
    public static boolean isEnabled() {
        return CommonUiConfig.settings.isLiteMode();
    }
}
