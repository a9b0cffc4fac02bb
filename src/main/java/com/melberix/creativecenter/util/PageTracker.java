package com.melberix.creativecenter.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands sensor events (tilt, shake) to the editor on the main thread.
 */
public class PageTracker extends Handler {
    public PageTracker(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
