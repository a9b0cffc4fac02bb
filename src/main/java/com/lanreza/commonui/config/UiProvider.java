package com.lanreza.commonui.config;

import com.lanreza.commonui.CommonUiConfig;

/** Hands the shared UI settings to the editors that take them. */
public class UiProvider {
    private static final UiProvider INSTANCE = new UiProvider();

    public static UiProvider getInstance() {
        return INSTANCE;
    }

    public CommonUiConfig.Settings getSettings() {
        return CommonUiConfig.settings;
    }
}
