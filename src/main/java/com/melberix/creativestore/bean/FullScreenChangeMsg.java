package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * Holds one full-screen flag fixed at construction. This class gives it no getter.
 */
public class FullScreenChangeMsg extends BaseJsonBean implements Serializable {
    private boolean full_screen;

    public FullScreenChangeMsg(boolean full_screen) {
        this.full_screen = full_screen;
    }
}
