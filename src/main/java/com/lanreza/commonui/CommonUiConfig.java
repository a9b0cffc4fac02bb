package com.lanreza.commonui;

import android.app.ActivityManager;
import android.content.Context;

import com.melberix.core.util.Utils;

/**
 * Settings of the shared UI. On a low-end (low-RAM) device the popups draw a solid background
 * instead of a blurred copy of the screen.
 */
public class CommonUiConfig {
    public static final Settings settings = new Settings();
    public static final Style style = new Style();

    public static class Settings {
        private Boolean liteMode;
        private boolean helpEnabled = true;

        /** Low-end device: no blur, no heavy effects. */
        public boolean isLiteMode() {
            if (liteMode == null) {
                ActivityManager manager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
                liteMode = manager != null && manager.isLowRamDevice();
            }
            return liteMode;
        }

        public void setLiteMode(boolean liteMode) {
            this.liteMode = liteMode;
        }

        public boolean isBlurDisabled() {
            return isLiteMode();
        }

        public boolean isHelpEnabled() {
            return helpEnabled;
        }

        public void setHelpEnabled(boolean helpEnabled) {
            this.helpEnabled = helpEnabled;
        }
    }

    public static class Style {
        public boolean useSolidBackground() {
            return settings.isLiteMode();
        }
    }
}
