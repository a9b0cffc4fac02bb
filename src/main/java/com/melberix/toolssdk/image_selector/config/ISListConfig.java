/*
 * Settings for ISListActivity, Serializable because they travel as an intent extra. Builder writes
 * into one instance it creates up front, and build returns that same instance rather than a copy,
 * so setters called after build still change it.
 */
package com.melberix.toolssdk.image_selector.config;

import java.io.Serializable;

/**
 * How the image picker looks and picks: one or several images (up to maxNum), camera cell,
 * title bar texts and colours.
 */
public class ISListConfig implements Serializable {
    public boolean multiSelect;
    /**
     * This is the cap checked in ISListActivity's onSelect: with the default 9 and nine paths
     * held, a tenth tap returns 0 and adds nothing.
     */
    public int maxNum = 9;
    public boolean needCamera;
    public boolean needCrop;
    public String btnText;
    public int btnTextColor;
    public int statusBarColor;
    public boolean isDarkStatusStyle;
    public int backResId;
    public String title;
    public int titleColor;
    public int titleBgColor;
    public String allImagesText;

    public static class Builder {
        /**
         * Every setter writes into this one object, and build hands it out as is.
         */
        private final ISListConfig config = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) { config.multiSelect = multiSelect; return this; }
        /**
         * There is no range check: with 0 or less, onSelect's size >= maxNum test holds even for
         * an empty selection, so nothing can be picked.
         */
        public Builder maxNum(int maxNum) { config.maxNum = maxNum; return this; }
        public Builder needCamera(boolean needCamera) { config.needCamera = needCamera; return this; }
        public Builder needCrop(boolean needCrop) { config.needCrop = needCrop; return this; }
        public Builder btnText(String btnText) { config.btnText = btnText; return this; }
        public Builder btnTextColor(int color) { config.btnTextColor = color; return this; }
        public Builder statusBarColor(int color) { config.statusBarColor = color; return this; }
        public Builder isDarkStatusStyle(boolean dark) { config.isDarkStatusStyle = dark; return this; }
        public Builder backResId(int resId) { config.backResId = resId; return this; }
        public Builder title(String title) { config.title = title; return this; }
        public Builder titleColor(int color) { config.titleColor = color; return this; }
        public Builder titleBgColor(int color) { config.titleBgColor = color; return this; }
        public Builder allImagesText(String text) { config.allImagesText = text; return this; }

        public ISListConfig build() { return config; }
    }
}
