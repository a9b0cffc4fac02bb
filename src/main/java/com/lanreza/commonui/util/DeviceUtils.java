/*
 * Reports a low-end device as whatever CommonUiConfig's lite-mode setting says.
 */
package com.lanreza.commonui.util;

import com.lanreza.commonui.CommonUiConfig;

public class DeviceUtils {
    public static boolean isLowEndDevice() {
        return CommonUiConfig.settings.isLiteMode();
    }
}
