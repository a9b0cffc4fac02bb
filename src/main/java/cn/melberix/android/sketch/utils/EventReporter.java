/*
 * A singleton that forwards page, button and extra data to one registered callback. Reports are
 * dropped while no callback is set, and setting a new callback replaces the previous one.
 */
package cn.melberix.android.sketch.utils;

import java.util.Map;

public class EventReporter {

    public interface EventCallback {
        void onEvent(String page, String button, Map<String, String> eventExtra);
    }

    private EventCallback callback;

    private EventReporter() {}

    public static EventReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }

    public void report(String page, String button, Map<String, String> eventExtra) {
        if (callback != null) {
            callback.onEvent(page, button, eventExtra);
        }
    }

    /**
     * The holder class is loaded, and the instance created, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static EventReporter INSTANCE = new EventReporter();
    }

}
