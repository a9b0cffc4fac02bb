/*
 * Defines how a screen cutout is detected for an Activity: hasNotch answers directly, while
 * getNotchRects reports the cutout bounds through RectsCallback instead of returning them.
 */
package com.melberix.creativecenter.util;

import android.app.Activity;
import android.graphics.Rect;

import java.util.List;

/**
 * 刘海屏进行兼容处理的适配器
 *
 */
public interface CutoutStrategy {

    boolean hasNotch(Activity activity);

    void getNotchRects(Activity activity, RectsCallback callback);

    /**
     * Pairs a notch flag with its bounding rectangles, for delivery through CutoutResultCallback.
     */
    class CutoutResult {
        public boolean notched;
        public List<Rect> rects;
    }

    interface RectsCallback {
        void onRectsResult(List<Rect> rects);
    }

    interface CutoutResultCallback {
        void onNotchResult(CutoutResult result);
    }
}
