package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * A style's rotation centre, in stage units relative to the image centre.
 */
public class CenterPoint extends BaseJsonBean implements Serializable {
    private double x;
    private double y;

    public CenterPoint() {
    }

    public CenterPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
