/* Stand-in for notchlib (com.smarx.notchlib, not served): the screen notch (display cutout) as Android reports it. */
package com.smarx.notchlib;

import android.graphics.Rect;

import java.util.List;

/** The notch types: the callback and the info it hears. */
public interface INotchScreen {
    /** Hears the notch info. */
    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }

    /** What is known about the notch: whether there is one, and its rectangles in window pixels. */
    class NotchScreenInfo {
        public boolean hasNotch;
        public List<Rect> notchRects;
    }
}
