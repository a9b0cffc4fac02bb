package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * The device's tilt sent to running blocks: its direction and the two angles, in radians.
 */
public class TiltMsg extends BaseJsonBean implements Serializable {
    private int direction;
    private double x;
    private double y;

    public TiltMsg(int direction, double x, double y) {
        this.direction = direction;
        this.x = x;
        this.y = y;
    }
}
