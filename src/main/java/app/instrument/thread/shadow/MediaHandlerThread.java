package app.instrument.thread.shadow;

import android.os.HandlerThread;

/** A HandlerThread named after its owner. */
public class MediaHandlerThread extends HandlerThread {
    public MediaHandlerThread(String name, String prefix) {
        super(ThreadUtils.makeThreadName(name, prefix));
    }
}
