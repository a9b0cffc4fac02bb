package com.melberix.toolssdk.utils.notch;

import android.graphics.Rect;
import java.util.Collections;
import java.util.List;

/** What the display cutout (notch) of a window is. */
public final class NotchScreen {
    private NotchScreen() {
    }

    /** Whether the window has a cutout, and its rectangles in window coordinates (the pages read both under two names). */
    public static final class NotchResult {
        public final boolean hasCutout;
        public final boolean hasNotch;
        public final List<Rect> cutoutRects;
        public final List<Rect> notchRects;
        public final List<Rect> rects;

        public NotchResult(List<Rect> rects) {
            this.rects = rects == null ? Collections.<Rect>emptyList() : rects;
            this.cutoutRects = this.rects;
            this.notchRects = this.rects;
            this.hasCutout = !this.rects.isEmpty();
            this.hasNotch = this.hasCutout;
        }
    }
}
