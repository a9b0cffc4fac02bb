package com.lanreza.commonui.config;

import com.lanreza.commonui.CommonUiConfig;

/** UI settings under another name; they live in CommonUiConfig. */
public class UiConfig {
    public static boolean isHelpEnabled() {
        return CommonUiConfig.settings.isHelpEnabled();
    }
}
