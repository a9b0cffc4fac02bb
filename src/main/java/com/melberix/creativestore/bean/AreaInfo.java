/*
 * Holds the on-screen workspace rectangle in pixels as four mutable edges, plus a stage width and
 * a ratio. This class gives those last two getters only, so they keep whatever values the object
 * was filled with, 0 by default.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * The workspace area on screen, in pixels, with the stage's width and its ratio.
 */
public class AreaInfo extends BaseJsonBean implements Serializable {
    private double left;
    private double top;
    private double right;
    private double bottom;
    private double width;
    private double ratio;

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getTop() {
        return top;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public double getRight() {
        return right;
    }

    public void setRight(double right) {
        this.right = right;
    }

    public double getBottom() {
        return bottom;
    }

    public void setBottom(double bottom) {
        this.bottom = bottom;
    }

    public double getWidth() {
        return width;
    }

    public double getRatio() {
        return ratio;
    }
}
