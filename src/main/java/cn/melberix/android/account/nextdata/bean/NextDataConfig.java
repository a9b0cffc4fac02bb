/*
 * Holds the display and behaviour settings for a captcha dialog, created through the nested
 * Builder. The Builder makes one instance in its constructor and writes each setter value straight
 * into it. build() then hands back that same object. Any setter left uncalled keeps the field
 * default. Only the app id also has a public setter on the config itself, so it can still change
 * after building.
 */
package cn.melberix.android.account.nextdata.bean;

import android.view.Gravity;

import androidx.annotation.ColorRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import java.io.Serializable;

/**
 * Serializable, so the instance fields can be written through Java serialization; the static
 * DEFAULT_COLOR_ID is not part of that state.
 */
public class NextDataConfig implements Serializable {


    private String mAppId;
    @ColorRes
    private final static int DEFAULT_COLOR_ID = android.R.color.transparent;
    /**
     * Stores an Android color resource id, not a color value, and starts as the platform
     * transparent color.
     */
    private int mBgColorId = DEFAULT_COLOR_ID;
    /**
     * Any string is stored as given; the builder does not check it against a set of modes.
     */
    private String mCaptchaMode = "slide";
    private String mTip = "";
    private String mChannel = "";
    /**
     * 验证码宽度占屏幕宽度的比例
     */
    private float mCaptchaWidthRatio = 0.9f;
    /**
     * 宽高比
     */
    private float mWHRatio = 1.5f;

    private boolean isCloseByTouchOutside = true;

    /**
     * Expects android.view.Gravity constants and defaults to CENTER.
     */
    private int mShowGravity = Gravity.CENTER;

    private boolean needShowClose = true;
    private int mReCheckNum = 3;

    /**
     * Private, so instances come only from Builder, which as a nested class may call it.
     */
    private NextDataConfig() {

    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public int getBgColorId() {
        return mBgColorId;
    }

    public String getCaptchaMode() {
        return mCaptchaMode;
    }

    public float getCaptchaWidthRatio() {
        return mCaptchaWidthRatio;
    }

    public String getChannel() {
        return mChannel;
    }

    public int getReCheckNum() {
        return mReCheckNum;
    }

    public int getShowGravity() {
        return mShowGravity;
    }

    public String getTip() {
        return mTip;
    }

    public float getWHRatio() {
        return mWHRatio;
    }

    public boolean isCloseByTouchOutside() {
        return isCloseByTouchOutside;
    }

    public boolean isNeedShowClose() {
        return needShowClose;
    }

    public static class Builder {
        private final NextDataConfig mConfig;

        public Builder() {
            // Delegates with an empty app id, which setAppId can replace later.
            this("");
        }

        public Builder(String appId) {
            mConfig = new NextDataConfig();
            mConfig.setAppId(appId);
        }

        /**
         * Returns the same object every time, not a copy, so calling a setter after build() still
         * changes a configuration already handed out.
         */
        public NextDataConfig build() {
            return mConfig;
        }

        /**
         * 设置APPID
         */
        public Builder setAppId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        /**
         * 背景色
         */
        public Builder setBgColor(@ColorRes int colorRes) {
            mConfig.mBgColorId = colorRes;
            return this;
        }

        /**
         * 验证码宽度比例
         */
        public Builder setCaptchaWidth(@FloatRange(from = 0, to = 1) float captchaWidthPercent) {
            // The 0 to 1 range is not enforced here; a value such as 1.2 is stored unchanged.
            mConfig.mCaptchaWidthRatio = captchaWidthPercent;
            return this;
        }

        public Builder setChannel(String channel) {
            mConfig.mChannel = channel;
            return this;
        }

        /**
         * 点击对话框外部区域，对话框是否消失 默认可以点击消失
         *
         * @param isClose true 可点击消失，false不消失
         */
        public Builder setCloseByTouchOutside(boolean isClose) {
            mConfig.isCloseByTouchOutside = isClose;
            return this;
        }

        public Builder setGravity(int showGravity) {
            mConfig.mShowGravity = showGravity;
            return this;
        }

        public Builder setMode(String captchaMode) {
            mConfig.mCaptchaMode = captchaMode;
            return this;
        }

        public Builder setRatio(float whRatio) {
            mConfig.mWHRatio = whRatio;
            return this;
        }

        public Builder setReCheckNum(@IntRange(from = 0) int checkNum) {
            mConfig.mReCheckNum = checkNum;
            return this;
        }

        public Builder setShowClose(boolean show) {
            mConfig.needShowClose = show;
            return this;
        }

        public Builder setTip(String tip) {
            mConfig.mTip = tip;
            return this;
        }
    }
}
