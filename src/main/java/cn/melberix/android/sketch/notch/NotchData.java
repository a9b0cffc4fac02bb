package cn.melberix.android.sketch.notch;

import android.graphics.Rect;

import java.util.List;

/**
 * Result of a notch (display cutout) detection.
 */
public class NotchData {
    public static class Result2 {
        public boolean hasNotch;
        /** Bounding rects of the cutouts in window coordinates. */
        public List<Rect> notchRects;
    }
}
