/*
 * Serializable pair of float coordinates with no setters; the no-argument constructor leaves both
 * at 0.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

class FloatPoint implements Serializable {
    private float x;
    private float y;

    public FloatPoint() {}

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
