/*
 * Holds one mutable enabled flag in a lazily created singleton; the flag starts false.
 */
package com.melberix.creativecenter.util;

public class AppSettings {

    public boolean enabled;
    public static AppSettings getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {

        private static final AppSettings instance = new AppSettings();
    }

    private AppSettings() {

    }

}
