package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * The stage's size in stage units; wider than high is a landscape stage.
 */
public class StageSize extends BaseJsonBean implements Serializable {
    private double width;
    private double height;

    public StageSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
