package com.lanreza.commonui.util;

import com.lanreza.commonui.CommonUiConfig;

/** Blur setting under another name; it lives in CommonUiConfig. */
public class BlurConfig {
    public static boolean isBlurDisabled() {
        return CommonUiConfig.settings.isBlurDisabled();
    }
}
