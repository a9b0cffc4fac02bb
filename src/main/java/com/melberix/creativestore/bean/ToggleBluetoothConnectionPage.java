package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * Holds one visible flag, read through isVisible and false by default.
 */
public class ToggleBluetoothConnectionPage implements Serializable {
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }
}
