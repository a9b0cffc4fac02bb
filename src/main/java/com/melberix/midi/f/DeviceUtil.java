package com.melberix.midi.f;

import android.content.res.Resources;

/**
 * 设备相关的判断。
 */
public class DeviceUtil {

    /**
     * 最小宽度不小于 600dp 的屏幕（平板）。
     */
    public static boolean isLargeScreen() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * 新建 MIDI 的默认名称，即编辑页设置的 {@link MidiConfig#getLabel()}。
     */
    public static String getDefaultName() {
        return MidiConfig.INSTANCE.getLabel();
    }
}
