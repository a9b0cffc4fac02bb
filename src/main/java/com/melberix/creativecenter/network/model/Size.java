/*
 * Public mutable pair of width and height integers.
 */
package com.melberix.creativecenter.network.model;

public class Size {

    public int width;
    public int height;

    public Size(int w, int h) {
        width = w;
        height = h;
    }
}
