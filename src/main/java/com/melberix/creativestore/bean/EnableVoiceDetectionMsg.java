package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * Holds one enable flag, read through isEnable and false by default.
 */
public class EnableVoiceDetectionMsg implements Serializable {
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }
}
