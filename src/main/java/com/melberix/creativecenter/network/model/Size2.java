package com.melberix.creativecenter.network.model;

/**
 * A plain width and height pair.
 */
public class Size2 {

    public int width;
    public int height;

    public Size2(int w, int h) {
        width = w;
        height = h;
    }
}
