/*
 * Pairs a string tag with an android.graphics.Rect; the constructor takes the tag first, the
 * bounds second.
 */
package com.melberix.creativecenter.event;

import android.graphics.Rect;

public class RectEvent {
    public Rect bounds;
    public String tag;

    public RectEvent(String tag, Rect bounds) {
        this.bounds = bounds;
        this.tag = tag;
    }
}
